/*
 * Shows a paged list of part-demand rows fetched from a remote service, filtered by a date range
 * and a car type chosen in a filter dialog that drops down from the top. Pull-to-refresh resets
 * page to 1 and load-more increments it; the response callback either replaces or appends into
 * mList, which the adapter draws from. Each row's detail list is fetched by getProdInfoDemand,
 * stored inside that row's model, and then setIsVisibleSingle recomputes visibility flags for
 * every detail. Extracting a product, or linking one picked on another screen (request codes 102
 * and 103), re-fetches the details of the row at the adapter's topPosition. Whether the launching
 * intent has an "isMemberInfo" extra switches which company ids are sent.
 */
package com.synetec.handscannerupdate.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectApplicableModelsficActivity;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.ProdDemandInfoModle;
import com.synetec.handscanner.mymodel.ProdDemandModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DefineTimeResult;
import com.synetec.handscanner.util.DefineTimeUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.mymodle.DemandInventoryParamat;
import com.synetec.handscannerupdate.mymodle.PartsBean;
import com.synetec.handscannerupdate.mymodle.RelevanceProdParamat;

import java.util.ArrayList;
import java.util.List;

/**
 * 配件需求
 */
public class ProdDemandActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    XListView xLv;
    ProdDemandAdapter prodDemandAdapter;
    /**
     * Elements are cast to ProdDemandModle everywhere they are read, so anything else added here
     * fails with a ClassCastException. The same list instance is handed to the adapter; it is
     * mutated in place and then notifyDataSetChanged is called.
     */
    List<Object> mList = new ArrayList<>();
    /**
     * 1-based page index sent as Pager.PageIndex; load-more raises it before the request and a
     * failed load-more lowers it again.
     */
    int page = 1;
    public ImageView img_top;
    /**
     * -1 means nothing is open; while it is anything else, the touch listener from setIsScollview
     * consumes every touch on the list.
     */
    int currentOpen = -1;
    /**
     * Read once in onCreate and sent only when the intent has the "isMemberInfo" extra.
     */
    String customerXpartsId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view with
        // findViewById.
        setContentView(R.layout.activity_prod_demand);

        customerXpartsId=StringUtil.parseEmpty(getIntent().getStringExtra("customerXpartsId"));
        // initView ends by calling onRefresh, so the first page loads as soon as the screen opens.
        initView();
    }

    ImageView img_search;

    TextView title;

    public void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_search).setOnClickListener(this);
        img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setImageResource(R.mipmap.shaixuanbai);

        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("配件需求[配件维度]");

        img_top = (ImageView) findViewById(R.id.img_top);
        img_top.setOnClickListener(this);
        xLv = (XListView) findViewById(R.id.xLv);
        // Both pull directions are enabled; they reach onRefresh and onLoadMore through the
        // listener set on the next line.
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);

        prodDemandAdapter = new ProdDemandAdapter(this, mList);
        xLv.setAdapter(prodDemandAdapter);
        // Initial load, with empty date and car-type filters.
        onRefresh();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_top:
                // Jumps the list back to its first item.
                xLv.setSelection(0);

                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:

                // A new dialog and view tree are built on every tap, so filter widgets never keep
                // highlight state from an earlier opening; only the fields on this activity carry
                // over.
                final Dialog dialogShaixuan = new Dialog(this, R.style.Theme_Transparent);
                View inflate = LayoutInflater.from(this).inflate(R.layout.alert_proddemand, null);
                dialogShaixuan.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogShaixuan.setContentView(inflate);
                if (!ProdDemandActivity.this.isFinishing()) {
                    dialogShaixuan.show();
                }
                // Must run before DefineTimeUtil is set up, because it assigns tv_onlyTime, which
                // the date callback below writes to.
                onClickDialog(inflate, dialogShaixuan);

                Display d = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = dialogShaixuan.getWindow().getAttributes();
                // The dialog spans the full display width and is placed 45 dp down from the top
                // edge, with TOP gravity and the popup animation.
                int width = d.getWidth();
                p.width = width * 1;    // 宽度
                p.x = 0;
                p.y = LayoutParamentUtils.dip2px(this, 45);   // 距离
                p.alpha = 1.0f;

                Window window = dialogShaixuan.getWindow();
                window.setWindowAnimations(R.style.anim_popup_dir);
                window.setGravity(Gravity.TOP);

                dialogShaixuan.getWindow().setAttributes(p);     //设置生效
                // The back key does not close the dialog; it closes through the query or cancel
                // controls.
                dialogShaixuan.setCancelable(false);
                // Every opening of the filter overwrites both bounds with MyTimeUtils.getTime1(),
                // so a range chosen earlier is not kept into the next opening.
                startTime=MyTimeUtils.getTime1();
                endTime=MyTimeUtils.getTime1();
                DefineTimeUtil.getInstance().setShowTimeDialog(this, startTime, endTime, inflate, new DefineTimeResult() {
                    @Override
                    public void sucess(String start, String stop) {
                        startTime = start;
                        endTime = stop;

                        if ("".equals(startTime)) {
                            ToastUtil.showToast(ProdDemandActivity.this, "开始时间不能为空");
                        } else if ("".equals(endTime)) {
                            ToastUtil.showToast(ProdDemandActivity.this, "结束时间不能为空");
                        } else {
                            // The label text comes from the activity_servicecapacity01 format
                            // string with start and end filled in, rendered as HTML.
                            tv_onlyTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_servicecapacity01), startTime, endTime)));
                        }
                    }

                    @Override
                    public void failue() {
                    }
                });

                break;
        }
    }

    /**
     * listview的item点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    /**
     * Stops only the pull-refresh header; the load-more footer is stopped separately in each
     * response callback.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    /**
     * 上下拉刷新
     */
    @Override
    public void onRefresh() {
        // A refresh always goes back to page 1, and the success callback then clears mList before
        // adding rows.
        page = 1;
        getPurPurchases();
    }

    @Override
    public void onLoadMore() {
        // Example: after pages 1 and 2 have loaded, page becomes 3. If that request fails,
        // onResponseFailed sets it back to 2, so the next load-more asks for page 3 again.
        page++;
        getPurPurchases();
    }

    /**
     * 获取市场需求
     */
    protected void getPurPurchases() {
        // The loading dialog is dismissed in both onResponseSuccess and onResponseFailed.
        showLoadDialog();

        Paramats paramats = new Paramats("CarOwnerAction.GetSerRepairProducts", mUser.rentid);
        // Only the presence of the extra is checked, not its value. With it, xpartsId is "0" and
        // customerXpartsId is added; without it, the logged-in user's company id is sent.
        if(getIntent().hasExtra("isMemberInfo")) {
            paramats.setParameter("xpartsId", "0");
            paramats.setParameter("customerXpartsId", customerXpartsId);
        }else
            paramats.setParameter("xpartsId", mUser.xpartscompanyid);
        // Empty strings are sent when no range or car type is chosen. The car type is sent by
        // name; carTypeId is not sent.
        paramats.setParameter("start", startTime);
        paramats.setParameter("endt", endTime);
        paramats.setParameter("fitcar", carTypeName);

        Pager Pager = new Pager();

        Pager.PageIndex = page;
        // Ten rows per page. A response shorter than that still counts as data; only an empty or
        // null table is treated as the end.
        Pager.PageSize = 10;
        paramats.Pager = Pager;
        ApiCaller2 api = new ApiCaller2(new GetPurPurchasesListener(this));
        api.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);

    }

    private class GetPurPurchasesListener extends DefaultHttpCallback {
        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);

            // Rows are read from the "table" entry of the parsed ReturnValue.
            List<ProdDemandModle> alert_options = person.getPersons("table", ProdDemandModle.class);

            onLoad();
            if (alert_options != null && alert_options.size() > 0) {
                // Page 1 replaces the list; later pages append. Example: page 1 with 10 rows gives
                // setResult(10) and 10 items; page 2 with 4 rows gives setResult(4) and 14 items.
                if (page == 1) {
                    mList.clear();
                }
                xLv.setResult(alert_options.size());
                xLv.stopLoadMore();
                mList.addAll(alert_options);
                prodDemandAdapter.notifyDataSetChanged();
            } else {
                // No rows: on page 1 the list is emptied and -1 is passed to setResult; on a later
                // page the existing rows stay and 0 is passed, so the two cases reach XListView as
                // different values.
                if (page == 1) {
                    mList.clear();
                    prodDemandAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else {
                    xLv.setResult(0);
                }
                xLv.stopLoadMore();

            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(ProdDemandActivity.this, person.Message);
            } else {
                ToastUtil.showToast(ProdDemandActivity.this, ProdDemandActivity.this.getString(R.string.server_error));
            }
            onLoad();
            // A failed first page empties the list just as an empty result does. A failed later
            // page keeps the rows and rolls page back so the same page is requested again.
            if (page == 1) {
                mList.clear();
                prodDemandAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            } else {
                page--;
            }
            xLv.stopLoadMore();

        }
    }


    /**
     * 获取供应商配件库存需求
     */
    public void getProdInfoDemand(ProdDemandModle prodDemandModle, int postion) {
        showLoadDialog();

        // Detail query for one row, keyed by its prodname and the current date and car-type
        // filters, with no paging.
        Paramats paramats = new Paramats("CarOwnerAction.GetSerRepairProductsRef", mUser.rentid);
        // The same "isMemberInfo" switch as getPurPurchases, but the id key here is supperXid
        // instead of xpartsId.
        if(getIntent().hasExtra("isMemberInfo")) {
            paramats.setParameter("supperXid", "0");
            paramats.setParameter("customerXpartsId", customerXpartsId);
        }else
            paramats.setParameter("supperXid", mUser.xpartscompanyid);
        paramats.setParameter("prodName", prodDemandModle.prodname);
        paramats.setParameter("start", startTime);
        paramats.setParameter("endt", endTime);
        paramats.setParameter("fitcar", carTypeName);


        // The row index travels with the callback, which writes the details back into mList at
        // that index.
        ApiCaller2 api = new ApiCaller2(new GetProdInfoDemand(this, postion));
        api.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);

    }

    /**
     * 配件建议
     */
    private class GetProdInfoDemand extends DefaultHttpCallback {
        /**
         * Index into mList captured when the request was made; it is read again when the response
         * arrives.
         */
        int position;

        public GetProdInfoDemand(Context context, int position) {
            super(context);
            this.position = position;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {

                // Details come from the "table" entry of the response.
                List<ProdDemandInfoModle> prodDemandInfoModles = person.getPersons("table", ProdDemandInfoModle.class);
                ProdDemandModle prodDemandInfoModle = (ProdDemandModle) mList.get(position);
                // Clearing and re-adding keeps the row's existing list object rather than
                // assigning a new one.
                prodDemandInfoModle.prodDemandInfoModles.clear();
                prodDemandInfoModle.prodDemandInfoModles.addAll(prodDemandInfoModles);
                // Recomputes flags for every row's details, not only the row just loaded, before
                // redrawing.
                setIsVisibleSingle();
                prodDemandAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(ProdDemandActivity.this, person.Message);
            } else {
                ToastUtil.showToast(ProdDemandActivity.this, ProdDemandActivity.this.getString(R.string.server_error));
            }
            // The adapter is redrawn even on failure, and the row's existing details are left
            // unchanged.
            prodDemandAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 控制listview与父item点击的冲突
     */
    public void setIsScollview() {
        // Returning true consumes the event, so while currentOpen is not -1 the list neither
        // scrolls nor handles item taps.
        xLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                boolean is = false;
                if (currentOpen != -1)
                    is = true;

                return is;
            }
        });
    }


    /**
     * An empty string means no bound. The values are sent as-is as "start" and "endt" in both list
     * and detail queries.
     */
    public String startTime = "";//开始查询时间
    public String endTime = "";//结束查询时间

    //查询弹出框
    TextView tv_onlyCarType;//指定车型
    TextView tv_onlyTime;//选择时间

    /**
     * carTypeId is stored and cleared together with carTypeName, but only carTypeName is sent in
     * queries.
     */
    public String carTypeId = "";
    public String carTypeName = "";


    /**
     * 筛选框
     *
     * @param inflate
     * @param dialogShaixuan
     */
    public void onClickDialog(View inflate, final Dialog dialogShaixuan) {

        TextView tv_today = (TextView) inflate.findViewById(R.id.tv_today);//全部时间
        // Kept in a field because the date callback in onClick and the reset handler both update
        // it.
        tv_onlyTime = (TextView) inflate.findViewById(R.id.tv_onlyTime);//指定时间

        TextView tv_allCarType = (TextView) inflate.findViewById(R.id.tv_allCarType);//全部车型
        RelativeLayout rl_onlyCarType = (RelativeLayout) inflate.findViewById(R.id.rl_onlyCarType);
        tv_onlyCarType = (TextView) inflate.findViewById(R.id.tv_onlyCarType);//指定车型


        TextView tv_allClassify = (TextView) inflate.findViewById(R.id.tv_allClassify);//全部分类
        RelativeLayout rl_onlyClassify = (RelativeLayout) inflate.findViewById(R.id.rl_onlyClassify);
        TextView tv_onlyClassify = (TextView) inflate.findViewById(R.id.tv_onlyClassify);//指定分类
        ImageView img_onlyClassify = (ImageView) inflate.findViewById(R.id.img_onlyClassify);//指定分类箭头


        TextView tv_allPic = (TextView) inflate.findViewById(R.id.tv_allPic);
        TextView tv_havePic = (TextView) inflate.findViewById(R.id.tv_havePic);
        TextView tv_noPic = (TextView) inflate.findViewById(R.id.tv_noPic);


        TextView tv_isCarBarnd = (TextView) inflate.findViewById(R.id.tv_isCarBarnd);
        TextView tv_isProdCatalogue = (TextView) inflate.findViewById(R.id.tv_isProdCatalogue);
        TextView tv_noGrouping = (TextView) inflate.findViewById(R.id.tv_noGrouping);

        TextView tv_select = (TextView) inflate.findViewById(R.id.tv_select);//查询

        TextView tv_cancle = (TextView) inflate.findViewById(com.mj_library.R.id.tv_cancle);//取消
        TextView tv_allReset = (TextView) inflate.findViewById(R.id.tv_allReset);//重置
        RelativeLayout rl_outside = (RelativeLayout) inflate.findViewById(R.id.rl_outside);//点击外围消失


        // Choosing this option highlights it, greys out the specific-date option and sets the
        // range to start = end = MyTimeUtils.getTime1(), so a range is still sent.
        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_today.setBackgroundResource(R.drawable.textround_linelv_bgbai);
                tv_today.setTextColor(Color.parseColor("#009900"));

                tv_onlyTime.setBackgroundResource(R.drawable.textround_f7f7f7);
                tv_onlyTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_servicecapacity02), "", "")));
                tv_onlyTime.setText("请选择时间");
                //查询条件
                startTime = MyTimeUtils.getTime1();
                endTime = MyTimeUtils.getTime1();

            }
        });


        tv_onlyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rl_outside is made visible when the specific-date option is chosen.
                rl_outside.setVisibility(View.VISIBLE);

                tv_today.setBackgroundResource(R.drawable.textround_f7f7f7);
                tv_today.setTextColor(getResources().getColor(R.color.color_huise));

                tv_onlyTime.setBackgroundResource(R.drawable.textround_linelv_bgbai);
                // Shows the range currently held in startTime and endTime, using the same format
                // string as the date callback.
                tv_onlyTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_servicecapacity01), startTime, endTime)));


            }
        });


        tv_allCarType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_allCarType.setBackgroundResource(R.drawable.textround_linelv_bgbai);
                tv_allCarType.setTextColor(Color.parseColor("#009900"));

                rl_onlyCarType.setBackgroundResource(R.drawable.textround_f7f7f7);
                tv_onlyCarType.setTextColor(getResources().getColor(R.color.color_huise));


                // Clearing both fields makes later queries send an empty "fitcar".
                carTypeName = "";
                carTypeId = "";
                tv_onlyCarType.setText("指定车型");
            }
        });

        rl_onlyCarType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_allCarType.setBackgroundResource(R.drawable.textround_f7f7f7);
                tv_allCarType.setTextColor(getResources().getColor(R.color.color_huise));

                rl_onlyCarType.setBackgroundResource(R.drawable.textround_linelv_bgbai);
                tv_onlyCarType.setTextColor(Color.parseColor("#009900"));


                // Request code 101 is handled in onActivityResult, which fills carTypeName,
                // carTypeId and the label from the returned CarModel.
                Intent intent = new Intent(ProdDemandActivity.this, SelectApplicableModelsficActivity.class);
                intent.putExtra("isSerViceProd",true);
                startActivityForResult(intent, 101);
            }
        });


        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the filters held in the fields now by refreshing from page 1.
                dialogShaixuan.dismiss();
                onRefresh();


            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShaixuan.dismiss();

                // Cancel clears every filter field but does not reload, so the rows on screen stay
                // until the next refresh or load-more, which then sends empty filters.
                startTime = "";
                endTime = "";
                carTypeId = "";
                carTypeName = "";
            }
        });


        tv_allReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clearing work is attached to the cancel-button listener, the button whose
                // text is given by setCancelText. The confirm-button listener only dismisses the
                // dialog.
                new SweetAlertDialog(ProdDemandActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定清空所有查询?")
                        .setCancelText("确定")
                        .setConfirmText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Resetting clears the fields and restores the default highlights
                                // without issuing a query.
                                startTime = "";
                                endTime = "";
                                carTypeId = "";
                                carTypeName = "";
                                //查询条件
                                tv_onlyTime.setText("请选择时间");
                                tv_onlyCarType.setText("指定车型");

                                tv_allCarType.setBackgroundResource(R.drawable.textround_linelv_bgbai);
                                tv_allCarType.setTextColor(Color.parseColor("#009900"));

                                rl_onlyCarType.setBackgroundResource(R.drawable.textround_f7f7f7);
                                tv_onlyCarType.setTextColor(getResources().getColor(R.color.color_huise));

                                tv_today.setBackgroundResource(R.drawable.textround_linelv_bgbai);
                                tv_today.setTextColor(Color.parseColor("#009900"));

                                tv_onlyTime.setBackgroundResource(R.drawable.textround_f7f7f7);
                                tv_onlyTime.setTextColor(getResources().getColor(R.color.color_huise));
                                sDialog.dismiss();
                            }


                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            }
                        })
                        .show();

            }
        });
    }

    /**
     * 转移配件是否显示标志位
     */
    public void setIsVisibleSingle() {
        // For each detail: state "S" or "Y" hides the extract flag and shows the relation flag
        // only when isrelation is "1". Otherwise, a prodid above 0 or a non-empty fitCarname shows
        // both flags. Any other detail is treated like the first case. Example: state "N", prodid
        // "25" gives both VISIBLE; state "N", prodid "0", fitCarname "", isrelation "1" gives
        // isExVisible GONE and isReVisible VISIBLE.
        for (int i = 0; i < mList.size(); i++) {
            ProdDemandModle prodDemandModle = (ProdDemandModle) mList.get(i);

            for (int j = 0; j < prodDemandModle.prodDemandInfoModles.size(); j++) {
                ProdDemandInfoModle modle = prodDemandModle.prodDemandInfoModles.get(j);
                if (StringUtil.isSame(modle.state, "S") || StringUtil.isSame(modle.state, "Y")) {
                    modle.isExVisible = View.GONE;
                    if (StringUtil.isSame(modle.isrelation, "1")) {
                        modle.isReVisible = View.VISIBLE;
                    } else {
                        modle.isReVisible = View.GONE;
                    }
                } else if ((!StringUtil.isEmpty(StringUtil.parseEmpty(modle.prodid)) && MyIntegerUtils.parseInt(StringUtil.parseEmpty(modle.prodid)) > 0) || !StringUtil.isEmpty(StringUtil.parseEmpty(modle.fitCarname))) {
                    modle.isExVisible = View.VISIBLE;
                    modle.isReVisible = View.VISIBLE;
                } else {
                    modle.isExVisible = View.GONE;
                    if (StringUtil.isSame(modle.isrelation, "1")) {
                        modle.isReVisible = View.VISIBLE;
                    } else {
                        modle.isReVisible = View.GONE;
                    }
                }
            }
        }
    }

    /**
     * 提取产品
     *
     * @param prodDemandInfoModle
     */
    public void extractNewProd(ProdDemandInfoModle prodDemandInfoModle, int index) {
        showLoadDialog();

        // Posts to Constant.getErpUrl(this) rather than to the service used by the list queries,
        // always with the user's own company id.
        Paramats paramats = new Paramats("ProductsAction.SerProductsAdd", mUser.rentid);
        paramats.setParameter("supperXid", mUser.xpartscompanyid);


        // The service takes a JSON array; here it always holds exactly one product.
        List<DemandInventoryParamat> demandInventoryParamatList = new ArrayList<>();
        DemandInventoryParamat demandInventoryParamat = new DemandInventoryParamat();
        demandInventoryParamat.BrandName = prodDemandInfoModle.brandname;
        demandInventoryParamat.DrawingNo = prodDemandInfoModle.drowingno;
        demandInventoryParamat.FitcarName = prodDemandInfoModle.fitCarname;
        // The caller's index is sent as a decimal string, with customerCompanyId fixed to "0".
        demandInventoryParamat.Index = index + "";
        demandInventoryParamat.Picurl = prodDemandInfoModle.defaultimage;
        demandInventoryParamat.ProdName = prodDemandInfoModle.prodname;
        demandInventoryParamat.RetailPrice = StringUtil.subZeroAndDot(prodDemandInfoModle.price);
        demandInventoryParamat.ProductSource = prodDemandInfoModle.productsource;
        demandInventoryParamat.customerProdId = prodDemandInfoModle.prodid;
        demandInventoryParamat.customerRentId = prodDemandInfoModle.rentid;
        demandInventoryParamat.customerChainId = prodDemandInfoModle.chainid;
        demandInventoryParamat.customerCompanyId = "0";
        demandInventoryParamatList.add(demandInventoryParamat);
        // Serialized with fastjson into the single "productJson" parameter.
        paramats.setParameter("productJson", JSON.toJSONString(demandInventoryParamatList));

        ApiCaller2 api = new ApiCaller2(new ExtractNewProd(this));
        api.entrace(Constant.getErpUrl(this), paramats, ProdDemandActivity.this, false);

    }

    /**
     * 提取产品成功
     */
    private class ExtractNewProd extends DefaultHttpCallback {
        public ExtractNewProd(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);

            // The response body is parsed but not used; success only reloads the details of the
            // row at the adapter's topPosition, which must still be a valid index into mList.
            ProdDemandModle prodDemandModle = (ProdDemandModle) mList.get(prodDemandAdapter.topPosition);
            getProdInfoDemand(prodDemandModle, prodDemandAdapter.topPosition);

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(ProdDemandActivity.this, person.Message);
            } else {
                ToastUtil.showToast(ProdDemandActivity.this, ProdDemandActivity.this.getString(R.string.server_error));
            }

        }
    }


    /**
     * 关联产品
     */
    public void relevanceProd( int tag ,ProdDemandInfoModle modle, PartsBean partsBean  ) {
        showLoadDialog();
        Paramats paramats;
        // tag 1 adds a relation by sending a one-element JSON array that describes both the
        // customer's and the supplier's part. Any other tag edits an existing relation with flat
        // parameters keyed by relationid. onActivityResult passes 1 for request code 102 and 2 for
        // 103.
        if(tag==1) {
           paramats = new Paramats("CarOwnerAction.AddSerProductRelation", mUser.rentid);
            paramats.setParameter("supperXid", mUser.xpartscompanyid);
            List<RelevanceProdParamat> relevanceProdParamat = new ArrayList<>();
            RelevanceProdParamat relevanceProdParamats = new RelevanceProdParamat();
            // Each value goes through StringUtil.parseEmpty before being placed in the JSON.
            relevanceProdParamats.customerRentId = StringUtil.parseEmpty(modle.rentid);
            relevanceProdParamats.customerChainId = StringUtil.parseEmpty(modle.chainid);
            relevanceProdParamats.customerCompanyId = "0";
            relevanceProdParamats.supplierProdId = StringUtil.parseEmpty(partsBean.prodid);
            relevanceProdParamats.supplierProdName = StringUtil.parseEmpty(partsBean.name);
            relevanceProdParamats.supplierDrawingNo = StringUtil.parseEmpty(partsBean.drawingno);
            relevanceProdParamats.supplierFitCarName = StringUtil.parseEmpty(partsBean.fitcarname);




            relevanceProdParamats.customerProdId = StringUtil.parseEmpty(modle.prodid);
            relevanceProdParamats.customerProdName = StringUtil.parseEmpty(modle.prodname);
            relevanceProdParamats.customerBrandName = StringUtil.parseEmpty(modle.brandname);
            relevanceProdParamats.customerFitCarName = StringUtil.parseEmpty(modle.fitCarname);
            relevanceProdParamats.ProductSource = StringUtil.parseEmpty(modle.productsource);
            relevanceProdParamats.customerDrawingNo = StringUtil.parseEmpty(modle.drowingno);
            relevanceProdParamats.customerUUID = StringUtil.parseEmpty(modle.produuid);
            // These keys are always sent as empty strings, and customerCompanyId as "0".
            relevanceProdParamats.customerFitCarUUID = "";

            relevanceProdParamats.mainKey = "";
            relevanceProdParamats.mainKeyUUID = "";
            relevanceProdParamat.add(relevanceProdParamats);
            paramats.setParameter("productJson", JSON.toJSONString(relevanceProdParamat));
        }else {
            paramats = new Paramats("CarOwnerAction.EditSerProductRelation", mUser.rentid);
            paramats.setParameter("supplierProdId", StringUtil.parseEmpty(partsBean.prodid));
            paramats.setParameter("supplierProdName", StringUtil.parseEmpty(partsBean.name));
            paramats.setParameter("supplierDrawingNo", StringUtil.parseEmpty(partsBean.drawingno));
            paramats.setParameter("supplierFitCarName", StringUtil.parseEmpty(partsBean.fitcarname));
            // The edit call identifies the relation only by the detail's relationid, together with
            // the newly picked supplier part.
            paramats.setParameter("relationId", StringUtil.parseEmpty(modle.relationid));

        }
        ApiCaller2 api = new ApiCaller2(new ProdDemandActivity.RelevanceProd(ProdDemandActivity.this));
        api.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, ProdDemandActivity.this, false);
    }




    /**
     * 关联产品成功
     */
    private class RelevanceProd extends DefaultHttpCallback {
        public RelevanceProd(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);

            // As with extraction, success re-fetches the details of the adapter's topPosition row
            // so the updated flags appear.
            ProdDemandModle prodDemandModle = (ProdDemandModle) mList.get(prodDemandAdapter.topPosition);
            getProdInfoDemand(prodDemandModle, prodDemandAdapter.topPosition);

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(ProdDemandActivity.this, person.Message);
            } else {
                ToastUtil.showToast(ProdDemandActivity.this, ProdDemandActivity.this.getString(R.string.server_error));
            }

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs RESULT_OK and a non-null Intent; otherwise the result is ignored.
        if ((requestCode == 101) && (resultCode == RESULT_OK) && (data != null)) {
            CarModel currentC =(CarModel) data.getSerializableExtra("currentCarModel");
            // Updates the field and the dialog label only; the query runs when the user taps the
            // query control.
            carTypeName = currentC.name;
            carTypeId=currentC.id;
            tv_onlyCarType.setText(carTypeName);
        }else if ((requestCode == 102) && (resultCode == RESULT_OK) && (data != null)) {
            PartsBean partsBean =(PartsBean) data.getSerializableExtra("part_data");
            // The adapter's topPosition and bottmoPosition must still point at the row and detail
            // that launched the picker, because they are read only now, when the result comes
            // back.
            ProdDemandInfoModle modle=  ((ProdDemandModle)mList.get(prodDemandAdapter.topPosition)).prodDemandInfoModles.get(prodDemandAdapter.bottmoPosition);
            relevanceProd(1, modle,  partsBean );
        }else if ((requestCode == 103) && (resultCode == RESULT_OK) && (data != null)) {
            PartsBean partsBean =(PartsBean) data.getSerializableExtra("part_data");
            ProdDemandInfoModle modle=  ((ProdDemandModle)mList.get(prodDemandAdapter.topPosition)).prodDemandInfoModles.get(prodDemandAdapter.bottmoPosition);
            relevanceProd(2, modle,  partsBean );
        }
    }
}
