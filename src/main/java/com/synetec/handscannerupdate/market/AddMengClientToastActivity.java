/*
 * Shows a paged list of companies for alliance actions. In customer mode (issupply not 1) each row
 * is a pending request that can be accepted or rejected through a dialog; in supplier mode each
 * row is a vendor the user can apply to. initData reads the mode from the launching intent, and
 * initView picks the matching loader. The XListView refresh and load-more callbacks then drive
 * paging through page and isRefLodPag. Each request goes through ApiCaller2 with an inner
 * DefaultHttpCallback subclass, whose handlers update the shared lists and adapters. Accepting
 * opens a dialog wired by lisnerItem, which also loads warehouses plus one check flag each; agree
 * later reads these to build the warehouse id string.
 */
package com.synetec.handscannerupdate.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.RoundImageView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwitchButton;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.first.AllSearchHistoryActivity;
import com.synetec.handscannerupdate.mymodle.AddLianKhCangModle;
import com.synetec.handscannerupdate.mymodle.AddLianKhModle;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import com.synetec.handscannerupdate.warehouse.AddChainSupplyActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新联盟客户
 *
 */
public class AddMengClientToastActivity extends BaseActivity implements OnClickListener, XListView.IXListViewListener{
    RelativeLayout rl_back, rl_search;
    TextView tv_title;
    ImageView img_search;
    XListView xlistView;
    //创建adapter对象
    MyAdapter1 madapter1;
    /**
     * Warehouse adapter for the accept dialog. lisnerItem replaces it with a new instance each
     * time a dialog is opened, and GetCangDatas notifies whichever instance is current.
     */
    MyAdapter2 madapter2;
    /**
     * Index of the page last requested. Customer mode starts at 0 and supplier mode at 1, and
     * onLoadMore advances it by one before each request.
     */
    int page = 0;
    /**
     * Records which action started the pending list request: 1 for a first load or refresh, so the
     * response replaces the rows, and 2 for load-more, so the response is appended. The callbacks
     * read it when the response arrives, not when the request is sent.
     */
    int isRefLodPag = 1;
    /**
     * Rows shown by madapter1 in both modes. agree, no_agree and getShenQing index into it with
     * the adapter position captured at click time, so the list must still hold that row when the
     * call runs.
     */
    List<AddLianKhModle> addLianModles = new ArrayList<>();
    /**
     * Warehouses for the accept dialog, kept index-aligned with users. GetCangDatas rebuilds both
     * together, and agree walks them with one shared index.
     */
    List<AddLianKhCangModle> addLianCangModles = new ArrayList<>();
    /**
     * One check flag per warehouse, all false after each warehouse load. MyAdapter2 flips them on
     * checkbox clicks.
     */
    List<User> users = new ArrayList<>();
    //客户搜索内
    EditText et_text_context, et_no_text_context;
    /**
     * Id of the customer picked in either panel of the accept dialog; both panels share it. It is
     * set by the fuzzy search or the history screen and cleared when the search reports no value.
     * agree sends it only when the customer switch is off.
     */
    String keId = "";

    /**
     * Callback for the price-level request. getMoneyData stores the instance in
     * getXiaListRequestResult, and GetMoneyData reports through it.
     */
    public interface GetXiaListRequestResult {
        void sucess(List<Map<String, Object>> listMapSusses);

        void failue();
    }

    /**
     * Holds only the most recent price-level callback. A second getMoneyData call before the first
     * answers replaces it, so both responses report to the later caller.
     */
    GetXiaListRequestResult getXiaListRequestResult;
    //防连点的true可以点击
    private boolean isButtonClick = true;
    /**
     * Mode taken from the intent extra, 0 when the extra is absent. The value 1 selects supplier
     * rows and their apply button.
     */
    int issupply;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_addmeng_toastclient);
        // initData must run before initView, because initView reads issupply to choose the title
        // and the first request.
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            //issupply ==1 供应商，否则客户
            issupply = intent.getIntExtra("issupply", 0);
        }


    }

    /**
     * Binds the views and enables both pull-to-refresh and load-more with this activity as the
     * listener. It then attaches madapter1 and starts the first load for the current mode.
     * isRefLodPag still holds its initial 1, so the first response replaces the list.
     */
    public void initView() {
        //控件的查找
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.title);
        img_search = (ImageView) findViewById(R.id.img_search);
        xlistView = (XListView) findViewById(R.id.xlistView);
        xlistView.setPullRefreshEnable(true);
        xlistView.setPullLoadEnable(true);
        xlistView.setXListViewListener(this);
        rl_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        img_search.setImageResource(R.mipmap.iv_u_new_add);
        madapter1 = new MyAdapter1();
        xlistView.setAdapter(madapter1);
        if (issupply == 1) {
            tv_title.setText("新联盟供应商");
            // The supplier list is first requested as page 1.
            page = 1;
            getNewAddGongDatas(page);
        } else {
            tv_title.setText("新联盟客户");
            // Customer requests start at page index 0, both here and in onRefresh.
            getNewAddMengDatas(page);
        }

    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity. The search row opens the add screen when issupply is 0 and
        // the chain supply screen for any other value.
        switch (v.getId()) {

            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:
                if (issupply == 0) {
                    startActivity(new Intent(this, AddMengClientActivity.class));
                } else {
                    startActivity(new Intent(this, AddChainSupplyActivity.class));
                }
                break;
            default:
                break;
        }
        // Reports the click to the auto-track helper after handling, for every view id including
        // unmatched ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 点击客户按钮的监听
     *
     * @param view
     * @param dialog
     * @param position
     */
    public void lisnerItem(View view, final Dialog dialog, final int position) {
        // Wires one freshly inflated accept dialog for the row at position. The view holds two
        // panels. The pass panel inside scrollView has a customer switch, customer search,
        // price-level picker and warehouse list; the reject panel lr_no has its own customer
        // switch and a reason field. Switching panels only toggles visibility, so both keep their
        // input while the dialog is open. The two customer fields are stored in fields so
        // onActivityResult can fill them.
        final ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        final SwitchButton switch01 = (SwitchButton) view.findViewById(R.id.switch01);
        final SwitchButton switch02 = (SwitchButton) view.findViewById(R.id.switch02);
        final SwitchButton switch03 = (SwitchButton) view.findViewById(R.id.switch03);
        final LinearLayout lr_jiaGe = (LinearLayout) view.findViewById(R.id.lr_jiaGe);
        final TextView tongGuoIs = (TextView) view.findViewById(R.id.tongGuoIs);
        et_text_context = (EditText) view.findViewById(R.id.et_text_context);
        // Not focusable, so a tap runs the click listener that opens the fuzzy search instead of
        // bringing up the keyboard.
        et_text_context.setFocusable(false);
        final RelativeLayout rl_style_imgChang = (RelativeLayout) view.findViewById(R.id.rl_style_imgChang);
        final TextView xianIs = (TextView) view.findViewById(R.id.xianIs);
        final TextView tv_jiaGe = (TextView) view.findViewById(R.id.tv_jiaGe);
        RelativeLayout layout2 = (RelativeLayout) view.findViewById(R.id.jiaGeSearch);
        ListView cangList = (ListView) view.findViewById(R.id.cangList);

        final TextView ok = (TextView) view.findViewById(R.id.ok);
        final TextView cancle = (TextView) view.findViewById(R.id.cancle);
        // The warehouse list sits inside scrollView. While a finger is down, the list asks the
        // scroll view not to intercept, so the list itself can scroll; on ACTION_UP it allows
        // intercepts again. Returning false leaves the event to the list's own handling.
        cangList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //当手指松开时
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Default state: pass on, customer switch on with the customer search hidden, and stock
        // display on. With the customer switch on, ok makes agree send customerid 0 and issave 1.
        switch01.setChecked(true);
        //客户
        switch02.setChecked(true);
        //库存
        switch03.setChecked(true);
        tongGuoIs.setText("通过");
        et_text_context.setVisibility(View.GONE);
        rl_style_imgChang.setVisibility(View.GONE);
        xianIs.setText("显示");
        madapter2 = new MyAdapter2();
        cangList.setAdapter(madapter2);
        //控件监听事件
        switch02.setOnClickListener(new OnClickListener() {//客户开关监听事件
            @Override
            public void onClick(View v) {
                // The handler sets the switch state itself. Turning it off shows the customer
                // field and history button, so an existing customer must be chosen; turning it on
                // hides them again.
                if (switch02.isChecked()) {
                    switch02.setChecked(false);
                    et_text_context.setVisibility(View.VISIBLE);
                    rl_style_imgChang.setVisibility(View.VISIBLE);
                } else {
                    switch02.setChecked(true);
                    et_text_context.setVisibility(View.GONE);
                    rl_style_imgChang.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        switch03.setOnClickListener(new OnClickListener() {//库存显示开关监听事件
            @Override
            public void onClick(View v) {
                // Only the label and the switch state change here; ok reads switch03 when it is
                // pressed.
                if (switch03.isChecked()) {
                    switch03.setChecked(false);
                    xianIs.setText("不显示");
                } else {
                    switch03.setChecked(true);
                    xianIs.setText("显示");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_style_imgChang.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the history picker with request code 1, which onActivityResult routes to
                // the pass panel's field.
                Intent intent = new Intent(AddMengClientToastActivity.this, AllSearchHistoryActivity.class);
                intent.putExtra("data_source", "customer");
                startActivityForResult(intent, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //客户搜索点击监听
        et_text_context.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the shared fuzzy query dialog with the field's current text; the callbacks
                // below fill the field and keId.
                showCustomDialog(0, et_text_context.getText().toString(), 21, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void setValue(String carStr) {
                    }

                    @Override
                    public void noValueListenener() {
                        // An empty search result clears both the field and the shared keId, so an
                        // earlier id is not sent with a blank name.
                        keId = "";
                        et_text_context.setText("");
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        // Closes the query dialog only while the activity is not finishing, then
                        // reads the entry at the chosen position of mListSearch.
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            et_text_context.setText(map.get("name").toString());
                        }
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            try {
                                // The id is parsed as a double and truncated, so "12.0" becomes
                                // "12". A parse failure leaves keId unchanged.
                                keId = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lr_jiaGe.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The accept dialog is dismissed before the price levels load and shown again only
                // after a level is picked in the popup. If the request fails or returns no rows,
                // failue here is empty and GetMoneyData skips sucess, so the dialog stays
                // dismissed.
                dialog.dismiss();
                getMoneyData(new GetXiaListRequestResult() {
                    @Override
                    public void sucess(final List<Map<String, Object>> listMapSusses) {
                        final SelectPicPopupWindow03 selectPicPopupWindow03 = new SelectPicPopupWindow03(AddMengClientToastActivity.this, listMapSusses, new SelectPicPopupWindow03.ClickInemListener() {

                            @Override
                            public void result(Object value) {
                                // The popup reports the picked row as a value whose string form is
                                // its index in listMapSusses. That row's name becomes the price
                                // level that ok passes to agree.
                                int index = Integer.parseInt(value.toString());
                                tv_jiaGe.setText(listMapSusses.get(index).get("name").toString());
                                dialog.show();
                            }
                        });
                        // Anchors the popup to the price row, at the bottom centre.
                        selectPicPopupWindow03.showAtLocation(lr_jiaGe, Gravity.BOTTOM | Gravity.CENTER, 0, 0);

                    }

                    @Override
                    public void failue() {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With the customer switch off, a customer name is required; only the text is
                // checked, not keId. Otherwise agree receives the row position, the switch state,
                // the shown price level and the stock switch. The dialog closes before the
                // response arrives.
                if (!switch02.isChecked() && StringUtil.isSame("", et_text_context.getText().toString())) {
                    ToastUtil.showToast("客户不能为空");
                } else {
                    agree(position, switch02.isChecked(), tv_jiaGe.getText().toString(), switch03.isChecked());
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Reject panel. It starts with its customer switch on, its pass switch off and its own
        // customer field hidden.
        final LinearLayout lr_no = (LinearLayout) view.findViewById(R.id.lr_no);
        final SwitchButton switch02_no = (SwitchButton) view.findViewById(R.id.switch02_no);
        et_no_text_context = (EditText) view.findViewById(R.id.et_no_text_context);
        et_no_text_context.setFocusable(false);
        final RelativeLayout rl_style_no_imgChang = (RelativeLayout) view.findViewById(R.id.rl_style_no_imgChang);
        final SwitchButton switch01_no = (SwitchButton) view.findViewById(R.id.switch01_no);
        final TextView tongGuoIsNo = (TextView) view.findViewById(R.id.tongGuoIs_no);

        final EditText liYou_no = (EditText) view.findViewById(R.id.liYou_no);
        final TextView okNo = (TextView) view.findViewById(R.id.ok_no);
        final TextView cancleNo = (TextView) view.findViewById(R.id.cancle_no);
        switch02_no.setChecked(true);
        switch01_no.setChecked(false);
        tongGuoIsNo.setText("不通过");
        et_no_text_context.setVisibility(View.GONE);
        rl_style_no_imgChang.setVisibility(View.GONE);
        //控件监听事件
        switch01_no.setOnClickListener(new OnClickListener() {//通过开关的监听事件

            @Override
            public void onClick(View v) {
                // Tapping the reject panel's pass switch turns the main pass switch back on and
                // returns to the pass panel.
                switch01.setChecked(true);
                lr_no.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        switch01.setOnClickListener(new OnClickListener() {//不通过开关的监听事件

            @Override
            public void onClick(View v) {
                // Tapping the pass switch clears the reject panel's switch, shows lr_no and hides
                // the pass panel.
                switch01_no.setChecked(false);
                lr_no.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        switch02_no.setOnClickListener(new OnClickListener() {//客户开关监听事件
            @Override
            public void onClick(View v) {
                // Same show/hide rule as the pass panel's customer switch, applied to the reject
                // panel's own field. A customer picked here still goes into the shared keId, but
                // no_agree does not send it.
                if (switch02_no.isChecked()) {
                    switch02_no.setChecked(false);
                    et_no_text_context.setVisibility(View.VISIBLE);
                    rl_style_no_imgChang.setVisibility(View.VISIBLE);
                } else {
                    switch02_no.setChecked(true);
                    et_no_text_context.setVisibility(View.GONE);
                    rl_style_no_imgChang.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_style_no_imgChang.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddMengClientToastActivity.this, AllSearchHistoryActivity.class);
                intent.putExtra("data_source", "customer");
                // Request code 2 routes the picked history entry to the reject panel's field.
                startActivityForResult(intent, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //客户搜索点击监听
        et_no_text_context.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showCustomDialog(0, et_no_text_context.getText().toString(), 21, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void setValue(String carStr) {
                    }

                    @Override
                    public void noValueListenener() {
                        keId = "";
                        et_no_text_context.setText("");
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            et_no_text_context.setText(map.get("name").toString());
                        }
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            try {
                                keId = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancleNo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        okNo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the rejection with the typed reason, which may be empty, then closes the
                // dialog without waiting for the response.
                no_agree(position, liYou_no.getText().toString());
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Resets to the first page for the mode, 1 for suppliers and 0 for customers. It marks the
        // request as a refresh so the response replaces the rows. The Agree, NoAgree and
        // GetShenQing callbacks also call this after success.
        isRefLodPag = 1;
        if (issupply == 1) {
            page = 1;
            getNewAddGongDatas(page);
        } else {
            page = 0;
            getNewAddMengDatas(page);
        }

    }

    @Override
    public void onLoadMore() {
        // Marks the request as load-more and advances page before sending. For example, after the
        // first customer page (0) it asks for page 1 and appends the result.
        isRefLodPag = 2;
        page++;
        if (issupply == 1) {
            getNewAddGongDatas(page);
        } else {
            getNewAddMengDatas(page);
        }

    }

    /**
     * 获取过来的联盟客户的数据
     */
    public void getNewAddMengDatas(int page) {
        // Loads one page of 15 pending customer requests with State 0 from the fixed service
        // address. Both order fields are sent blank, and GetNewAddMengDatas handles the reply.
        showLoadDialog();
        Paramats paramats = new Paramats("EShopAction.GetMyCustomer", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("OrderColumn", "");
        paramats.setParameter("OrderBy", "");
        paramats.setParameter("CompanyId", mUser.xpartscompanyid);
        paramats.setParameter("State", "0");
        paramats.setParameter("is_erp", "1");
        //分页
        Pager pager1 = new Pager();
        pager1.PageIndex = page;
        // 15 rows per page. MyAdapter1 shows its header on positions 0 and 15, the first rows of
        // the first two pages.
        pager1.PageSize = 15;
        paramats.Pager = pager1;
        ApiCaller2 manager = new ApiCaller2(new GetNewAddMengDatas(AddMengClientToastActivity.this));
        manager.entrace("https://dc.service.example/appservice.asmx/", paramats, AddMengClientToastActivity.this, false);
    }

    /**
     * 获取供应商的数据
     */
    public void getNewAddGongDatas(int page) {
        showLoadDialog();
        // Loads one page of 15 vendors from the ERP address given by Constant. GetNewAddGongDatas
        // handles the reply with the same rules as the customer loader.
        Paramats paramats = new Paramats("CustomerAction.GetVendorCanUnionTable", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        //分页
        Pager pager1 = new Pager();
        pager1.PageIndex = page;
        pager1.PageSize = 15;
        paramats.Pager = pager1;
        ApiCaller2 manager = new ApiCaller2(new GetNewAddGongDatas(AddMengClientToastActivity.this));
        manager.entrace(Constant.getErpUrl(AddMengClientToastActivity.this), paramats, AddMengClientToastActivity.this, false);
    }

    /**
     * 获取仓库的数据
     */
    public void getCangDatas() {
        // Fetches warehouses for the accept dialog without showing a loading dialog. GetCangDatas
        // replaces addLianCangModles and resets every check flag in users.
        Paramats paramats = new Paramats("BasStoreAction.GetStores4Customer", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        ApiCaller2 manager = new ApiCaller2(new GetCangDatas(AddMengClientToastActivity.this));
        manager.entrace(Constant.getErpUrl(AddMengClientToastActivity.this), paramats, AddMengClientToastActivity.this, false);
    }

    /**
     * 同意
     *
     * @param position     点击的第几个
     * @param isCheck      是否勾选了为拓展，ture拓展，false客户
     * @param jiaGeJiBie   价格级别
     * @param isKuCun      true显示剩余库存
     */
    public void agree(int position, boolean isCheck, String jiaGeJiBie, boolean isKuCun) {
        // Sends the acceptance for the row at position to the ERP address. The customer id and
        // save flag depend on isCheck, the stock flag on isKuCun, and whids lists the ids of
        // checked warehouses.
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.CustomerRelationPass", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        // The row's company is sent as the customer and the current user's company as the vendor.
        paramats.setParameter("customerxpartsid", addLianModles.get(position).companyid);
        paramats.setParameter("vendorxpartsid", mUser.xpartscompanyid);
        paramats.setParameter("pricelevel", jiaGeJiBie);
        //true拓展，//false客户
        if (isCheck) {
            // Switch on: customerid 0 with issave 1. Switch off: the chosen keId with issave 0.
            paramats.setParameter("customerid", "0");
            paramats.setParameter("issave", "1");
        } else {
            paramats.setParameter("customerid", keId);
            paramats.setParameter("issave", "0");
        }
        if (isKuCun) {
            paramats.setParameter("isshowonlineqty", "1");
        } else {
            paramats.setParameter("isshowonlineqty", "0");
        }
        // users is walked with the same index as addLianCangModles. This relies on GetCangDatas
        // having filled both lists to equal length.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < addLianCangModles.size(); i++) {
            if (users.get(i).isCheck == true) {
                buffer.append(addLianCangModles.get(i).id);
                buffer.append(",");
            }
        }
        String string = "";
        if (buffer.length() > 0) {
            // Drops the trailing comma: checked ids 3 and 7 build "3,7," and send "3,7". With
            // nothing checked, whids is sent as an empty string.
            string = buffer.substring(0, buffer.length() - 1);
        }
        paramats.setParameter("whids", string);

        ApiCaller2 manager = new ApiCaller2(new Agree(AddMengClientToastActivity.this));
        manager.entrace(Constant.getErpUrl(AddMengClientToastActivity.this), paramats, AddMengClientToastActivity.this, false);
    }

    /**
     * 不同意
     *
     * @param position
     */
    public void no_agree(int position, String message) {
        // Rejects the row's request by sending state 2 and the reason to the fixed service
        // address. The row's company stays the customer and the user's company the vendor.
        showLoadDialog();
        Paramats paramats = new Paramats("InserCustomerRelation", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerxpartsid", addLianModles.get(position).companyid);
        paramats.setParameter("VendorxpartsId", mUser.xpartscompanyid);
        paramats.setParameter("message", message);
        paramats.setParameter("state", "2");
        ApiCaller2 manager = new ApiCaller2(new NoAgree(AddMengClientToastActivity.this));
        manager.entrace("https://dc.service.example/appservice.asmx/", paramats, AddMengClientToastActivity.this, false);
    }

    //申请联盟
    public void getShenQing(int position) {
        // Applies to the vendor at position. It uses the same action as no_agree but with the
        // roles reversed: the row's company as vendor, the user's company as customer, and state
        // 0.
        showLoadDialog();
        Paramats paramats = new Paramats("InserCustomerRelation", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("VendorxpartsId", addLianModles.get(position).companyid);
        paramats.setParameter("customerxpartsid", mUser.xpartscompanyid);
        paramats.setParameter("state", "0");
        ApiCaller2 manager = new ApiCaller2(new GetShenQing(AddMengClientToastActivity.this));
        manager.entrace("https://dc.service.example/appservice.asmx/", paramats, AddMengClientToastActivity.this, false);
    }

    //价格级别接口
    public void getMoneyData(GetXiaListRequestResult getXiaListRequestResult) {
        showLoadDialog();
        // Stored before the request is sent so GetMoneyData can report to this caller.
        this.getXiaListRequestResult = getXiaListRequestResult;

        Paramats paramats = new Paramats("CommonAction.GetProductPrice", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        ApiCaller2 manager = new ApiCaller2(new GetMoneyData(AddMengClientToastActivity.this));
        manager.entrace(Constant.getErpUrl(AddMengClientToastActivity.this), paramats, AddMengClientToastActivity.this, false);
    }


    /**
     * 价格级别请求结果
     */
    private class GetMoneyData extends DefaultHttpCallback {

        public GetMoneyData(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            // Calls sucess only when the table has rows. An empty table ends with only the loading
            // dialog dismissed and no callback.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> listMap = returnValue.getDataTableFieldValue("table");
            if (listMap != null && listMap.size() > 0) {
                getXiaListRequestResult.sucess(listMap);
            }
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            // Shows the server message when the body parses, else the generic server error, then
            // reports failue.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            dismissLoadDialog();
            getXiaListRequestResult.failue();
        }
    }

    /**
     * 获取客户的第一个请求结果
     *
     */
    class GetNewAddMengDatas extends DefaultHttpCallback {


        public GetNewAddMengDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Re-enables the apply buttons. getShenQing's click path disabled them while its
            // request and the reload it triggers were pending.
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            //解析tableName
            List<AddLianKhModle> persons = returnValue.getPersons("table", AddLianKhModle.class);
            // Refresh (1) replaces the rows even when the page is empty. Load-more (2) appends,
            // and an empty page leaves the rows as they are.
            if (isRefLodPag == 1) {
                if (persons == null || persons.size() == 0) {
                    addLianModles.clear();
                    // The list view receives -1 for an empty refresh, -2 for an empty load-more,
                    // and the row count otherwise. Both spinners stop in every branch.
                    xlistView.setResult(-1);
                    xlistView.stopRefresh();
                    xlistView.stopLoadMore();
                    madapter1.notifyDataSetChanged();
                } else {
                    addLianModles.clear();
                    addLianModles.addAll(persons);
                    madapter1.notifyDataSetChanged();
                    xlistView.setResult(persons.size());
                    xlistView.stopRefresh();
                    xlistView.stopLoadMore();
                }
            } else if (isRefLodPag == 2) {
                if (persons == null || persons.size() == 0) {//没有更多数据
                    xlistView.setResult(-2);
                    xlistView.stopRefresh();
                    xlistView.stopLoadMore();
                } else {
                    addLianModles.addAll(persons);
                    madapter1.notifyDataSetChanged();
                    xlistView.setResult(persons.size());
                    xlistView.stopRefresh();
                    xlistView.stopLoadMore();
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
            // Any failure empties the list and reports -1, whether a refresh or a load-more
            // started it. The loading dialog is dismissed in both branches.
            addLianModles.clear();
            xlistView.setResult(-1);
            xlistView.stopRefresh();
            xlistView.stopLoadMore();
            madapter1.notifyDataSetChanged();
        }
    }

    /**
     * 获取供应商的第一个请求结果
     *
     */
    class GetNewAddGongDatas extends DefaultHttpCallback {


        public GetNewAddGongDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Same refresh and append rules as GetNewAddMengDatas, writing into the same
            // addLianModles list.
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            //解析tableName
            List<AddLianKhModle> persons = returnValue.getPersons("table", AddLianKhModle.class);
            if (isRefLodPag == 1) {
                if (persons == null || persons.size() == 0) {
                    addLianModles.clear();
                    xlistView.setResult(-1);
                    xlistView.stopRefresh();
                    xlistView.stopLoadMore();
                    madapter1.notifyDataSetChanged();
                } else {
                    addLianModles.clear();
                    addLianModles.addAll(persons);
                    madapter1.notifyDataSetChanged();
                    xlistView.setResult(persons.size());
                    xlistView.stopRefresh();
                    xlistView.stopLoadMore();
                }
            } else if (isRefLodPag == 2) {
                if (persons == null || persons.size() == 0) {//没有更多数据
                    xlistView.setResult(-2);
                    xlistView.stopRefresh();
                    xlistView.stopLoadMore();
                } else {
                    addLianModles.addAll(persons);
                    madapter1.notifyDataSetChanged();
                    xlistView.setResult(persons.size());
                    xlistView.stopRefresh();
                    xlistView.stopLoadMore();
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
            // Failure clears the rows and reports -1, as in the customer loader.
            addLianModles.clear();
            xlistView.setResult(-1);
            xlistView.stopRefresh();
            xlistView.stopLoadMore();
            madapter1.notifyDataSetChanged();
        }
    }


    //获取仓库的请求结果
    class GetCangDatas extends DefaultHttpCallback {


        public GetCangDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Clears and refills the warehouses, then builds one unchecked flag per warehouse, so
            // users and addLianCangModles keep the same length. A null or empty table leaves both
            // lists empty.
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            addLianCangModles.clear();
            List<AddLianKhCangModle> persons = returnValue.getPersons("table", AddLianKhCangModle.class);
            if (persons != null && persons.size() != 0) {
                addLianCangModles.addAll(persons);
            }
            users.clear();
            for (int i = 0; i < addLianCangModles.size(); i++) {
                User user = new User(false);
                users.add(user);
            }
            // Notifies the adapter of the dialog opened most recently.
            madapter2.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {

            // No loading dialog was shown for this request, so failure mostly means a toast.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();

            }
        }
    }


    //同意请求联盟的结果
    class Agree extends DefaultHttpCallback {
        public Agree(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Logs the acceptance to both analytics services, confirms with a toast, and reloads
            // from the first page through onRefresh.
            MobclickAgent.onEvent(AddMengClientToastActivity.this, "alliance_client_agree", UmengparameterUtils.setParameter());
            StatService.onEvent(AddMengClientToastActivity.this, "alliance_client_agree", "alliance_client_agree", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ToastUtil.showToast("联盟成功");
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    //不同意请求
    class NoAgree extends DefaultHttpCallback {
        public NoAgree(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Logs the rejection event, confirms, and reloads from the first page.
            MobclickAgent.onEvent(AddMengClientToastActivity.this, "alliance_supplier_noagree", UmengparameterUtils.setParameter());
            StatService.onEvent(AddMengClientToastActivity.this, "alliance_supplier_noagree", "alliance_supplier_noagree", 1, UmengparameterUtils.setParameter());
            ToastUtil.showToast("操作成功");
            dismissLoadDialog();
            onRefresh();

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    //申请联盟
    class GetShenQing extends DefaultHttpCallback {
        public GetShenQing(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Logs the application event and reloads. isButtonClick is reset by the list callback
            // of that reload, not here.
            MobclickAgent.onEvent(AddMengClientToastActivity.this, "alliance_supplier_agree", UmengparameterUtils.setParameter());
            StatService.onEvent(AddMengClientToastActivity.this, "alliance_supplier_agree", "alliance_supplier_agree", 1, UmengparameterUtils.setParameter());
            ToastUtil.showToast("操作成功");
            dismissLoadDialog();
            onRefresh();

        }

        @Override
        public void onResponseFailed(String result) {
            // Failure re-enables the apply buttons directly, since no reload follows.
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    /**
     * ---------------适配器---------------------
     */

    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows addLianModles. getItem and getItemId return placeholders, so the
            // code here works with the position instead.
            return addLianModles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder1 holder;
            // Holder pattern: a new row inflates the item layout and caches its views in the tag,
            // and a recycled row reuses them.
            if (convertView == null) {
                holder = new ViewHolder1();
                convertView = LayoutInflater.from(AddMengClientToastActivity.this).inflate(R.layout.item_u_addmeng_client, null);
                holder.textToast = (TextView) convertView.findViewById(R.id.textToast);
                holder.img_title = (RoundImageView) convertView.findViewById(R.id.img_title);
                holder.title_biaoTi = (TextView) convertView.findViewById(R.id.title_biaoTi);
                holder.dianName = (TextView) convertView.findViewById(R.id.dianName);
                holder.add = (TextView) convertView.findViewById(R.id.add);
                //老板端显示erp
                holder.isERP = (TextView) convertView.findViewById(R.id.isERP);
                holder.rl_isErp = (RelativeLayout) convertView.findViewById(R.id.rl_isErp);
                //时间和下面的文字内容
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.rl_title = (RelativeLayout) convertView.findViewById(R.id.rl_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            //头文件
            if (position == 0 || position == 15) {
                holder.textToast.setVisibility(View.VISIBLE);
            } else {
                holder.textToast.setVisibility(View.GONE);
            }
            // An empty image url shows the title text block instead of the image. Any other value,
            // including null, is passed to the image loader.
            if ("".equals(addLianModles.get(position).companyimageurl)) {
                holder.img_title.setVisibility(View.GONE);
                holder.rl_title.setVisibility(View.VISIBLE);
                holder.title_biaoTi.setText(addLianModles.get(position).ftypetitle);
            } else {
                holder.img_title.setVisibility(View.VISIBLE);
                holder.rl_title.setVisibility(View.GONE);
                MyUILUtils.displayImage(addLianModles.get(position).companyimageurl, holder.img_title);
            }
            // Customer rows show the ERP badge only when is_erp is "1" and offer Agree. Rows for
            // any other mode value always show the badge and offer Apply.
            if (issupply == 0) {
                holder.dianName.setText(addLianModles.get(position).companyname);
                if ("1".equals(addLianModles.get(position).is_erp)) {
                    holder.rl_isErp.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_isErp.setVisibility(View.GONE);
                }
                holder.time.setText("请求联盟");
                holder.add.setText("同意");
                // A new listener is set on every bind, so the captured position matches the row
                // currently shown by a recycled view.
                holder.add.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each tap builds a new transparent dialog. lisnerItem wires it after
                        // setContentView so its lookups find the inflated views, and getCangDatas
                        // then fills its warehouse list.
                        final Dialog dialog = new Dialog(AddMengClientToastActivity.this, R.style.Theme_Transparent);
                        View view = LayoutInflater.from(AddMengClientToastActivity.this).inflate(R.layout.dialog_u_add_mengclient1, null);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(view);
                        dialog.show();
                        lisnerItem(view, dialog, position);
                        WindowManager m = getWindowManager();
                        Display d = m.getDefaultDisplay();
                        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                        // Sizes the dialog to 70% of display height and 90% of width: on a 1920 by
                        // 1080 display that is 1344 by 972.
                        p.height = (int) (d.getHeight() * 0.7);
                        p.width = (int) (d.getWidth() * 0.9);
                        dialog.getWindow().setAttributes(p);
                        //获取库存数据
                        getCangDatas();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                holder.dianName.setText(addLianModles.get(position).companyname);
                holder.rl_isErp.setVisibility(View.VISIBLE);
                holder.time.setText("可联盟");
                holder.add.setText("申请");
                holder.add.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // isButtonClick blocks a second apply while one is pending. The first tap
                        // clears it and sends; later taps only show the loading dialog until a
                        // list response or a failed apply sets it back.
                        if (isButtonClick) {
                            isButtonClick = false;
                            getShenQing(position);
                        } else {
                            showLoadDialog();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }


            return convertView;
        }
    }

    /**
     * Views cached per recycled row of MyAdapter1.
     */
    class ViewHolder1 {
        RoundImageView img_title;
        TextView textToast, title_biaoTi, dianName, add, time, isERP;
        RelativeLayout rl_title, rl_isErp;
    }

    /**
     * Lists addLianCangModles with one checkbox per warehouse, backed by the flags in users.
     */
    class MyAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return addLianCangModles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodler2 hodler2;
            if (convertView == null) {
                hodler2 = new ViewHodler2();
                convertView = LayoutInflater.from(AddMengClientToastActivity.this).inflate(R.layout.item_chebox, null);
                hodler2.box = (CheckBox) convertView.findViewById(R.id.box);
                hodler2.cangName = (TextView) convertView.findViewById(R.id.cangName);
                convertView.setTag(hodler2);
            } else {
                hodler2 = (ViewHodler2) convertView.getTag();
            }
            // The click listener toggles the flag at position in users. It is set before
            // setChecked, and setChecked does not fire click listeners, so binding a row never
            // toggles a flag.
            hodler2.box.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (users.get(position).isCheck) {
                        users.get(position).isCheck = false;
                    } else {
                        users.get(position).isCheck = true;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            hodler2.cangName.setText(addLianCangModles.get(position).name);
            // The checkbox shows the stored flag, so a recycled row never keeps another
            // warehouse's state.
            hodler2.box.setChecked(users.get(position).isCheck);
            return convertView;
        }
    }

    class ViewHodler2 {
        CheckBox box;
        TextView cangName;
    }

    /**
     * Mutable check flag for one warehouse, matched to addLianCangModles by index.
     */
    class User {
        boolean isCheck;

        public User(boolean isCheck) {
            super();
            this.isCheck = isCheck;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the history picker: request 1 fills the pass panel's field and request 2
        // the reject panel's. Both overwrite the shared keId with the entry's id, and results
        // other than RESULT_OK change nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            LiShiSearchHistoryModle modle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            et_text_context.setText(modle.name);
            keId = modle.id;
        }else if(requestCode==2 && resultCode==RESULT_OK){
            LiShiSearchHistoryModle modle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            et_no_text_context.setText(modle.name);
            keId = modle.id;
        }
    }
}
