/*
 * Screen for starting a sales quotation. It collects a customer, payment method, delivery method,
 * logistics company, department, discount and remark, then passes them on to
 * QuotationDetailsActivity. On create it asks the ERP server for a default customer and fills the
 * customer, payment and delivery fields from the first row returned. Fields are filled from four
 * sources: fuzzy-search dialogs, MarketCatSearchActivity results (request codes 200 and 201), and
 * a local broadcast that carries payment or delivery choices. The list shows one header row, in
 * either a full or a compact form, and can hold paged sales orders fetched by getAllTrolley. The
 * mode flag isRefLodPag decides whether a fetched page replaces or extends allTrollerys.
 */
package com.synetec.handscannerupdate.market.quotation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.MarketCatSearchActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow02;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.mark_up.activity.MarketCatFoundUpdateActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddQuotationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {
    /**
     * The two header layouts are swapped by toggling visibility. viewHead is the full form;
     * viewHead2 is the compact bar, shown together with the shopCat button that restores the full
     * form.
     */
    ImageView shopCat, zhiDing;
    TextView tv_title, textWuLiu, jiLu, jieSuan, songHuo, establishCat, textKeHu, tv_department;
    EditText currentEdittext, editZeRang, editBeiZhu;
    View viewHead, viewHead2;
    LinearLayout linearAll, linearAll02;
    ListView xListView;
    RelativeLayout rl_back, keHuSearch, wuLiuSearch;
    Dialog loadDialog;
    MyAdapter mAdapter;
    SelectPicPopupWindow02 menuWindow02_1, menuWindow02_2;
    /**
     * View-type ids returned by getItemViewType. They must stay within 0 to getViewTypeCount()-1,
     * which is 0 and 1 here, as ListView requires.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    /**
     * Paging mode read by MarkCatTui when a response arrives: 1 clears and replaces the order
     * list, 2 appends to it.
     */
    int isRefLodPag = 1;
    /**
     * Position and top offset of the first visible child as seen in the previous onScroll call,
     * used to tell scroll direction within one item.
     */
    private int mLastFirstPostion;
    private int mLastFirstTop;
    private int touchSlop;
    /**
     * One-based page index sent as Pager.PageIndex; reset to 1 by onRefresh and incremented before
     * each load-more request.
     */
    int page;
    /**
     * Static handle set in onCreate so other classes can reach the running instance; it keeps
     * pointing at the last created instance.
     */
    public static AddQuotationActivity activity;
    /**
     * Orders backing list rows 1 and up; row n shows element n-1 because row 0 is the header.
     */
    List<AllTrolleyModle> allTrollerys = new ArrayList<AllTrolleyModle>();
    /**
     * Selected customer id and name. They are sent to QuotationDetailsActivity and also passed to
     * the customer search screen.
     */
    String keId, keName;
    String wuId, wuName;
    String songId, songName, jieId, jieName;
    /**
     * Department name and id chosen in the department dialog, forwarded in the intent and saved to
     * preferences.
     */
    public String str_department, str_departmentId;//部门
    /**
     * Value received from the launching intent and handed through unchanged to
     * QuotationDetailsActivity.
     */
    public String myBarCode = "";
    /**
     * Set from the broadcast's "flag" extra when a payment method arrives; the value "6" makes a
     * logistics company mandatory before creating.
     */
    String flag = "";

    @Override
    protected void onResume() {
        super.onResume();
        // The filter is registered on each resume and removed only in onDestroy. Payment and
        // delivery choices sent on this action reach the receiver while the screen is in front.
        IntentFilter filter = new IntentFilter("jason.broadcast.JS");
        lbm.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from the same lbm instance used in onResume.
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before the layout is built, so activity is non-null for anything triggered
        // during initView.
        activity = this;
        setContentView(R.layout.activity_add_quotation);
        // May be null if the launcher did not supply the extra; it is forwarded as is.
        myBarCode = getIntent().getStringExtra("myBarCode");
        initView();
    }

    /**
     * Builds both header forms, hides the compact one, and wires the click listeners. It sets a
     * one-row adapter and starts the default-customer request, whose callback fills the customer
     * fields asynchronously.
     */
    public void initView() {
        viewHead = LayoutInflater.from(this).inflate(R.layout.marketheadview, null);
        viewHead2 = LayoutInflater.from(this).inflate(R.layout.viewhead2, null);
        // Starts in the full-header state; onClick and onScroll later swap the two forms.
        viewHead2.setVisibility(View.GONE);
        initHeadView();
        tv_title = (TextView) findViewById(com.mj_library.R.id.tv_title);
        shopCat = (ImageView) findViewById(R.id.shopCat);
        tv_title.setText("销售报价单");
        rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        xListView = (ListView) findViewById(R.id.listView);
        zhiDing = (ImageView) findViewById(R.id.zhiding);
        rl_back.setOnClickListener(this);
        shopCat.setOnClickListener(this);
        zhiDing.setOnClickListener(this);
        xListView.setOnItemClickListener(this);
        mAdapter = new MyAdapter();
        xListView.setAdapter(mAdapter);
        // Fires before page is set. The request is asynchronous, so its callback runs later and
        // sees the initialised fields.
        getDefaultCustomer();
        page = 1;
    }

    //创建头报价单
    public void initHeadView() {
        viewHead.findViewById(R.id.sousuo).setOnClickListener(this);//销售订单
        linearAll = (LinearLayout) viewHead.findViewById(R.id.linearAll);
        linearAll02 = (LinearLayout) viewHead2.findViewById(R.id.linearAll02);
        jiLu = (TextView) viewHead.findViewById(R.id.jilu);
        jieSuan = (TextView) viewHead.findViewById(R.id.jiesuan);//结算
        songHuo = (TextView) viewHead.findViewById(R.id.songhuo);//送货
        establishCat = (TextView) viewHead.findViewById(R.id.establishCat);
        establishCat.setText("创建报价单");
        keHuSearch = (RelativeLayout) viewHead.findViewById(R.id.keHuSearch);
        wuLiuSearch = (RelativeLayout) viewHead.findViewById(R.id.wuLiuSearch);
        textKeHu = (TextView) viewHead.findViewById(R.id.editKeHu);
        textWuLiu = (TextView) viewHead.findViewById(R.id.editWuLiu);
        editZeRang = (EditText) viewHead.findViewById(R.id.editzerang);
        tv_department = (TextView) viewHead.findViewById(R.id.tv_department);
        editBeiZhu = (EditText) viewHead.findViewById(R.id.editbeizhu);
        // The salesman row and its divider in the shared header layout are hidden on this screen.
        viewHead.findViewById(R.id.rl_salesmanAll).setVisibility(View.GONE);
        viewHead.findViewById(R.id.v_salesmanAll).setVisibility(View.GONE);
        jieSuan.setOnClickListener(this);
        songHuo.setOnClickListener(this);
        keHuSearch.setOnClickListener(this);
        wuLiuSearch.setOnClickListener(this);
        establishCat.setOnClickListener(this);
        textKeHu.setOnClickListener(this);
        textWuLiu.setOnClickListener(this);
        tv_department.setOnClickListener(this);
        // Remembers the last focused text field so getView can give it focus back after the header
        // row is re-bound.
        editZeRang.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    currentEdittext = (EditText) v;
                }
            }
        });
        editBeiZhu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    currentEdittext = (EditText) v;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every branch ends at the analytics call below the switch, including the early break in
        // establishCat.
        switch (view.getId()) {

            case R.id.sousuo:
                // Collapses to the compact header and reveals shopCat. notifyDataSetChanged makes
                // getView return viewHead2 as row 0.
                viewHead.setVisibility(View.GONE);
                linearAll.setVisibility(View.GONE);
                viewHead2.setVisibility(View.VISIBLE);
                linearAll02.setVisibility(View.VISIBLE);
                shopCat.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
                break;


            case R.id.shopCat:
                //设置linearlmanout的可见性，打开和影藏
                viewHead.setVisibility(View.VISIBLE);
                linearAll.setVisibility(View.VISIBLE);
                viewHead2.setVisibility(View.GONE);
                linearAll02.setVisibility(View.GONE);
                shopCat.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                xListView.setSelection(0);
                break;
            case R.id.editKeHu:

                // Opens the fuzzy customer dialog seeded with the current name; 21 is the lookup
                // key passed to showCustomDialog.
                final int type = 0;
                int keylistener = 21;

                showCustomDialog(type, keName, keylistener, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        // The dialog is dismissed only while the activity is alive, so a late pick
                        // after finish does not touch a dead window.
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }

                        Map<String, Object> scanValue = mListSearch.get(posiontion);

                        if (!StringUtil.isEmpty(scanValue.get("name"))) {
                            keName = scanValue.get("name").toString();
                            textKeHu.setText(keName);
                        }
                        // Payment and delivery are taken from the picked customer only when their
                        // labels are still empty, so an earlier explicit choice is kept.
                        if (jieSuan.getText().toString().equals("")) {
                            jieName = scanValue.get("paymentname").toString();
                            jieId = scanValue.get("paymentid").toString();
                            jieSuan.setText(scanValue.get("paymentname").toString());
                        }
                        if (songHuo.getText().toString().equals("")) {
                            songName = scanValue.get("delivername").toString();
                            songId = scanValue.get("deliverid").toString();
                            songHuo.setText(songName);
                        }
                        if (!StringUtil.isEmpty(scanValue.get("id"))) {
                            try {
                                // The id can arrive in double form. For example "57.0" parses to
                                // 57.0, casts to 57 and becomes "57". A NumberFormatException
                                // leaves the previous keId in place.
                                keId = ((int) StringUtil.parseDouble(scanValue.get("id").toString())) + "";
                            } catch (NumberFormatException e) {
                            }
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        // Fired when the dialog has no value; it clears both the stored customer
                        // and its label.
                        keId = "";
                        keName = "";
                        textKeHu.setText("");
                    }

                    @Override
                    public void setValue(String masman) {
                    }
                });
                break;
            case R.id.editWuLiu:
                // Logistics lookup key for the same fuzzy dialog. Results use the "myname" and
                // "customerid" columns instead of "name" and "id".
                int wuliuKey = 4;

                showCustomDialog(0, wuName, wuliuKey, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }

                        Map<String, Object> scanValue = mListSearch.get(posiontion);

                        if (!StringUtil.isEmpty(scanValue.get("myname"))) {
                            wuName = scanValue.get("myname").toString();
                            textWuLiu.setText(wuName);
                        }

                        if (!StringUtil.isEmpty(scanValue.get("customerid"))) {
                            try {
                                // Same double-to-int conversion as for the customer id. The cast
                                // drops any fraction, so "12.9" would become "12".
                                wuId = ((int) StringUtil.exactDoubleValue(scanValue.get("customerid").toString())) + "";
                            } catch (NumberFormatException e) {
                            }
                        }

                    }

                    @Override
                    public void noValueListenener() {
                        wuName = "";
                        wuId = "";
                        textWuLiu.setText("");
                    }

                    @Override
                    public void setValue(String masman) {
                    }
                });
                break;
            case R.id.keHuSearch:

                // "pag" tells the search screen which lookup to run. The result returns through
                // onActivityResult with request code 200 for customers or 201 for logistics.
                Intent intent3 = new Intent(AddQuotationActivity.this, MarketCatSearchActivity.class);
                intent3.putExtra("pag", "1");
                intent3.putExtra("keId", keId);
                startActivityForResult(intent3, 200);
                break;
            case R.id.wuLiuSearch:
                Intent intent2 = new Intent(AddQuotationActivity.this, MarketCatSearchActivity.class);
                intent2.putExtra("pag", "2");
                startActivityForResult(intent2, 201);

                break;
            case R.id.establishCat:
                //添加一个跳转
                if (!"".equals(textKeHu.getText().toString()) &&
                        !"".equals(jieSuan.getText().toString()) &&
                        !"".equals(songHuo.getText().toString())) {
                    // When payment carries flag "6", an empty logistics label stops creation. The
                    // break leaves the switch, and the analytics call below still runs.
                    if (flag.equals("6")) {
                        if (textWuLiu.getText().toString().equals("")) {
                            ToastUtil.showToast(AddQuotationActivity.this, "此结算方式下物流公司不能为空");
                            break;
                        }
                    }
                    Intent intent = new Intent(this, QuotationDetailsActivity.class);
                    intent.putExtra("danId", "");
                    intent.putExtra("keId", keId);
                    intent.putExtra("keNewName", keName);
                    // SubZero is applied to the payment and delivery ids both here and in the
                    // saved preferences, so both copies get the same id strings.
                    intent.putExtra("jieId", MyStringUtil.SubZero(jieId));
                    intent.putExtra("songId", MyStringUtil.SubZero(songId));
                    intent.putExtra("zeRangMoney", editZeRang.getText().toString());
                    intent.putExtra("str_departmentId", str_departmentId);
                    intent.putExtra("str_department", str_department);
                    intent.putExtra("myBarCode", myBarCode);
                    // The selections are also saved under keys ending in "1". Logistics and remark
                    // go only there, not into the intent, so whatever reads those keys gets them.
                    SharedPreferencesHelper mSharedPreferencesHelper1 = new SharedPreferencesHelper(this);
                    mSharedPreferencesHelper1.putString("jieId1", MyStringUtil.SubZero(jieId));
                    mSharedPreferencesHelper1.putString("songId1", MyStringUtil.SubZero(songId));
                    mSharedPreferencesHelper1.putString("wuId1", wuId);
                    mSharedPreferencesHelper1.putString("wuName1", wuName);
                    mSharedPreferencesHelper1.putString("zeRangMoney1", editZeRang.getText().toString());
                    mSharedPreferencesHelper1.putString("str_departmentId1", str_departmentId);
                    mSharedPreferencesHelper1.putString("str_department1", str_department);
                    mSharedPreferencesHelper1.putString("remark1", editBeiZhu.getText().toString());
                    startActivity(intent);

                } else {
                    ToastUtil.showToast(this, "客户、结算方式、送货方式不能为空");
                }
                break;
            case com.mj_library.R.id.rl_back:
                //返回按钮
                finish();

                break;
            case R.id.jiesuan:
                // Each popup is built on first use and reused afterwards. Type 1 is for payment
                // and type 2 for delivery; both share the "isMarkCat" tag and the loadDialog
                // reference.
                if (menuWindow02_1 == null) {
                    menuWindow02_1 = new SelectPicPopupWindow02(AddQuotationActivity.this, 1, "isMarkCat", loadDialog);
                }
                menuWindow02_1.showAtLocation((View) findViewById(R.id.jiesuan),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.songhuo:
                if (menuWindow02_2 == null) {
                    menuWindow02_2 = new SelectPicPopupWindow02(AddQuotationActivity.this, 2, "isMarkCat", loadDialog);
                }
                menuWindow02_2.showAtLocation((View) findViewById(R.id.songhuo),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.zhiding:
                // Scroll-to-top button, which getView shows only for rows past position 10.
                xListView.setSelection(0);
                break;
            case R.id.tv_department:// 选择部门

                // Department lookup key for the fuzzy dialog; results use the "departmentname" and
                // "departmentid" columns.
                int keylistener2 = 10;
                showCustomDialog(0, str_department, keylistener2, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {

                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }

                        Map<String, Object> scanValue = mListSearch.get(posiontion);

                        if (!StringUtil.isEmpty(scanValue.get("departmentname"))) {
                            str_department = scanValue.get("departmentname").toString();
                            tv_department.setText(str_department);
                        }

                        if (!StringUtil.isEmpty(scanValue.get("departmentid"))) {
                            try {
                                // Converted like the other ids: "3.0" becomes 3 and then "3". A
                                // parse failure keeps the old department id while the name may
                                // already have changed.
                                str_departmentId = ((int) StringUtil.exactDoubleValue(scanValue.get("departmentid").toString())) + "";
                            } catch (NumberFormatException e) {
                            }
                        }

                    }

                    @Override
                    public void noValueListenener() {
                        str_departmentId = "";
                        str_department = "";
                        tv_department.setText("");
                    }

                    @Override
                    public void setValue(String masman) {


                    }
                });
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Picks the header form from scroll direction within the same first item. If its top rises by
     * more than touchSlop the compact bar is shown; if it falls, the full header returns. For
     * example, a top moving from -40 to -10 (difference 30) is read as scrolling back up and
     * restores viewHead.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (view.getChildAt(0) != null) {
            int lastTop = view.getChildAt(0).getTop();
            // Direction can only be judged while the same item stays first; otherwise the offsets
            // belong to different views.
            if (firstVisibleItem == mLastFirstPostion) {
                if (Math.abs(lastTop - mLastFirstTop) > touchSlop) {
                    if (lastTop > mLastFirstTop) {
                        Log.e("cs", "equals--->up");
                        viewHead.setVisibility(View.VISIBLE);
                        linearAll.setVisibility(View.VISIBLE);
                        viewHead2.setVisibility(View.GONE);
                        linearAll02.setVisibility(View.GONE);
                        shopCat.setVisibility(View.GONE);
                    } else if (lastTop < mLastFirstTop) {
                        Log.e("cs", "equals--->down");
                        viewHead.setVisibility(View.GONE);
                        linearAll.setVisibility(View.GONE);
                        viewHead2.setVisibility(View.VISIBLE);
                        linearAll02.setVisibility(View.VISIBLE);
                        shopCat.setVisibility(View.VISIBLE);

                    }
                    // The baseline moves only after a change beyond touchSlop, so small jitters
                    // add up until they cross the threshold.
                    mLastFirstTop = lastTop;
                }
            } else {
                if (firstVisibleItem > mLastFirstPostion) {
                    // scroll down
                    Log.e("cs", "--->down");
                } else {
                    // scroll up
                    Log.e("cs", "--->up");

                }
                // A new first item only resets the baseline; the header form is left as it is.
                mLastFirstTop = lastTop;
            }
            mLastFirstPostion = firstVisibleItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Row 0 is the header form currently visible, and any later row would show an order from
     * allTrollerys.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports a single row, so only position 0, the header, is requested from getView.
            return 1;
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
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header type and every later position is an order row.
            if (position == 0) {
                return TYPE_1;
            } else {
                return TYPE_2;
            }
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = null;
            int TYPE_Shou = getItemViewType(position);
            switch (TYPE_Shou) {
                case TYPE_1:
                    // viewHead2 is checked second, so if both forms were visible the compact one
                    // would be returned.
                    if (viewHead.getVisibility() == View.VISIBLE) {
                        view = viewHead;
                    }
                    if (viewHead2.getVisibility() == View.VISIBLE) {
                        view = viewHead2;
                    }
                    // Re-binding the header can drop focus from its EditText, so the last focused
                    // field is asked to take focus again.
                    if (currentEdittext != null) {
                        //让此EditText重新拥有焦点
                        currentEdittext.requestFocus();
                        currentEdittext.setFocusable(true);
                        currentEdittext.setFocusableInTouchMode(true);
                    }
                    break;
                case TYPE_2:
                    // convertView is ignored, so a fresh order row is inflated on every call.
                    holder = new ViewHolder();
                    view = LayoutInflater.from(AddQuotationActivity.this).inflate(
                            R.layout.marketendview, null);
                    holder.textDan = (TextView) view.findViewById(R.id.danhao);//订单号
                    holder.cangName = (TextView) view.findViewById(R.id.manufacturers);//公司名称
                    holder.jiLuNums = (TextView) view.findViewById(R.id.julu);//金额
                    holder.moneyAnd = (TextView) view.findViewById(R.id.xianjinjia);
                    holder.manName = (TextView) view.findViewById(R.id.name);
                    holder.time = (TextView) view.findViewById(butterknife.R.id.time);
                    holder.shangPinShu = (TextView) view.findViewById(R.id.shangpinshu);//商品数量
                    view.setTag(holder);
                    break;
            }
            switch (TYPE_Shou) {
                case TYPE_1:
                    break;
                case TYPE_2:
                    holder.textDan.setText(allTrollerys.get(position - 1).getDocno());
                    holder.cangName.setText(allTrollerys.get(position - 1).getCustomername());
                    // An empty amount shows as formatted zero. Otherwise the string is parsed,
                    // formatted, parsed again and converted back to display text, and a
                    // non-numeric amount would throw here.
                    if ("".equals(allTrollerys.get(position - 1).getAutamt())) {
                        String return_money = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
                        holder.jiLuNums.setText(return_money);
                    } else {
                        String return_money = MyDoubleUtils.formatDouble(Double.parseDouble(allTrollerys.get(position - 1).getAutamt()));
                        holder.jiLuNums.setText(MyDoubleUtils.doubleToString(MyIntegerUtils.parseDouble(return_money)));
                    }

                    try {
                        // Joins payment, delivery and logistics names, putting two spaces before
                        // delivery only when delivery is non-empty and before logistics unless
                        // both are empty. Any exception leaves the label blank.
                        if ("".equals(allTrollerys.get(position - 1).getDelivername()) && "".equals(allTrollerys.get(position - 1).getLogisticsname())) {
                            holder.moneyAnd.setText(allTrollerys.get(position - 1).getPaymentname() + allTrollerys.get(position - 1).getDelivername() + allTrollerys.get(position - 1).getLogisticsname());
                        } else if ("".equals(allTrollerys.get(position - 1).getDelivername())) {
                            holder.moneyAnd.setText(allTrollerys.get(position - 1).getPaymentname() + allTrollerys.get(position - 1).getDelivername() + "  " + allTrollerys.get(position - 1).getLogisticsname());
                        } else {
                            holder.moneyAnd.setText(allTrollerys.get(position - 1).getPaymentname() + "  " + allTrollerys.get(position - 1).getDelivername() + "  " + allTrollerys.get(position - 1).getLogisticsname());
                        }
                    } catch (Exception e) {
                    }
                    holder.manName.setText(allTrollerys.get(position - 1).getCreatername());
                    holder.time.setText(allTrollerys.get(position - 1).getDates());
                    // subZeroAndDot trims the item and quantity counts, for example "3.0" to "3",
                    // for the summary text.
                    holder.shangPinShu.setText("商品" + StringUtil.subZeroAndDot(allTrollerys.get(position - 1).getDetails()) + "项，总数量" + StringUtil.subZeroAndDot(allTrollerys.get(position - 1).getDetailcount()));
                    break;
            }
            // Position is the row being bound, so the top button appears once a row past index 10
            // is drawn and hides again when a row at 10 or below is bound.
            if (position > 10) {
                zhiDing.setVisibility(View.VISIBLE);
            } else {
                zhiDing.setVisibility(View.GONE);
            }
            return view;
        }

    }

    class ViewHolder {

        TextView textDan;
        TextView cangName;
        TextView jiLuNums;
        TextView moneyAnd;
        TextView manName;
        TextView time;
        TextView shangPinShu;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and maps to null, so tapping it opens nothing; other rows open
        // the order by id with request code 202.
        AllTrolleyModle allTrolleyModle = position > 0 ? allTrollerys.get(position - 1) : null;
        if (allTrolleyModle != null) {
            //跳转到详情
            Intent intenttui = new Intent(AddQuotationActivity.this, MarketCatFoundUpdateActivity.class);
            intenttui.putExtra("danId", allTrolleyModle.id);
            intenttui.putExtra("keId", allTrolleyModle.getCustomerid());
            startActivityForResult(intenttui, 202);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onRefresh() {
        isRefLodPag = 1;
        page = 1;
        getAllTrolley(1);
    }

    @Override
    public void onLoadMore() {
        isRefLodPag = 2;
        page++;

        getAllTrolley(page);
    }


    /**
     * Asks CustomerAction.GetDefaultCustomer for the user's default customer, using the user's
     * rent, chain, id and token. GetDefaultCustomerListener applies the answer.
     */
    private void getDefaultCustomer() {

        Paramats paramats = new Paramats("CustomerAction.GetDefaultCustomer", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        ApiCaller2 mApiCaller2 = new ApiCaller2(new GetDefaultCustomerListener(this));
        mApiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    private class GetDefaultCustomerListener extends DefaultHttpCallback {

        public GetDefaultCustomerListener(Context mContext) {
            super(mContext);

        }

        @Override
        public void onResponseSuccess(String data) {
            LogFactory.createLog().i(data);
            ReturnValue returnValue = GsonUtil.getPerson(data, ReturnValue.class);
            List<Map<String, Object>> list = returnValue.getDataTableFieldValue("dtCustomer");
            if (list != null && list.size() > 0) {
                Map<String, Object> map = list.get(0);

                // The id is trimmed of a trailing zero fraction, for example "8.0" to "8". The
                // other values are used as returned, and the logistics fields are not touched.
                keId = StringUtil.subZeroAndDot(map.get("id").toString());
                keName = map.get("name").toString();
                jieName = map.get("paymentname").toString();
                songName = map.get("delivername").toString();
                jieId = map.get("paymentid").toString();
                songId = map.get("deliverid").toString();

                textKeHu.setText(keName);
                jieSuan.setText(jieName);
                songHuo.setText(songName);

            }

        }

        @Override
        public void onResponseFailed(String data) {
            ReturnValue mPerson = GsonUtil.getPerson(data, ReturnValue.class);
            if (mPerson != null) {
                ToastUtil.showToast(getApplicationContext(), mPerson.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }


        }
    }


    /**
     * Requests one page of sales orders (page size 10, index id) with every filter blank, and
     * shows the loading dialog until MarkCatTui dismisses it.
     */
    public void getAllTrolley(int id) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrders", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("orderby", "");
        paramats.setParameter("beginDate", "");
        paramats.setParameter("endDate", "");
        paramats.setParameter("docno", "");
        paramats.setParameter("state", "");
        paramats.setParameter("customerId", "");
        Pager pager = new Pager();
        pager.PageIndex = id;
        pager.PageSize = 10;
        paramats.Pager = pager;

        ApiCaller2 mApiCaller2 = new ApiCaller2(new MarkCatTui(this));
        mApiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    class MarkCatTui extends DefaultHttpCallback {

        public MarkCatTui(Context mContext) {
            super(mContext);

        }

        @Override
        public void onResponseSuccess(String data) {
            dismissLoadDialog();
            ReturnValue mReturnValue = MyGsonUtils.parseJSON(data, ReturnValue.class);

            if (isRefLodPag == 1) {
                // recordCount is read only in replace mode; in append mode the count label keeps
                // its earlier value.
                String recordCount = StringUtil.subZeroAndDot(mReturnValue.getReturnItemValue("recordCount").toString());
                jiLu.setText("共" + recordCount + "条记录");
                allTrollerys.clear();
                allTrollerys.addAll(mReturnValue
                        .getPersons("table", AllTrolleyModle.class));

                // The adapter is set again rather than just notified, which makes the list rebuild
                // from row 0.
                xListView.setAdapter(mAdapter);
            } else if (isRefLodPag == 2) {
                // getPersons parses the "table" rows twice, once for the size check and once for
                // the append. An empty page is ignored so the list stays as it was.
                if (mReturnValue
                        .getPersons("table", AllTrolleyModle.class).size() != 0) {
                    allTrollerys.addAll(mReturnValue.getPersons("table",
                            AllTrolleyModle.class));
                    mAdapter.notifyDataSetChanged();

                }
            }
        }

        @Override
        public void onResponseFailed(String data) {
            ReturnValue mReturnValue = GsonUtil.getPerson(data, ReturnValue.class);
            // Either way the loading dialog closes. Only a parsed error message also resets the
            // count label to zero.
            if (mReturnValue != null) {
                ToastUtil.showToast(getApplicationContext(), mReturnValue.Message);
                dismissLoadDialog();
                jiLu.setText("共0条记录");

            } else {
                ToastUtil.showToast(getApplicationContext(),
                        getString(R.string.server_error));
                dismissLoadDialog();

            }

        }
    }

    /**
     * Takes payment or delivery choices sent on "jason.broadcast.JS". isJie "1" means payment and
     * also sets flag; any other value is treated as delivery.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (("1").equals(intent.getStringExtra("isJie"))) {
                jieId = intent.getStringExtra("jieId");
                jieName = intent.getStringExtra("jieName");
                flag = intent.getStringExtra("flag");
                jieSuan.setText(jieName);
            } else {
                songId = intent.getStringExtra("songId");
                songName = intent.getStringExtra("songName");
                songHuo.setText(songName);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 returns customer together with its delivery and payment, overwriting all three. 201
        // returns logistics. Other codes and cancelled results change nothing.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            keName = data.getStringExtra("keHuName");
            keId = data.getStringExtra("keHuId");
            songName = data.getStringExtra("songName");
            songId = data.getStringExtra("songId");
            jieName = data.getStringExtra("jieName");
            jieId = data.getStringExtra("jieId");
            textKeHu.setText(data.getStringExtra("keHuName"));
            songHuo.setText(songName);
            jieSuan.setText(jieName);

        } else if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            textWuLiu.setText(data.getStringExtra("wuName"));
            wuName = data.getStringExtra("wuName");
            wuId = data.getStringExtra("wuId");
        }
    }
}
