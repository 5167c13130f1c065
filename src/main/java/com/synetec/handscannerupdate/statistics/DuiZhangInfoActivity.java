/*
 * Shows one customer's or supplier's documents in tabbed DuiZhangInfoFragment pages, filtered by a
 * date range and a keyword, and lets the user create a reconciliation statement from them. Filter
 * changes reach the fragments as local broadcasts with action "jason.broadcast.Time": a "pag"
 * extra of "1" carries the two dates, and "2" carries the search text. Advanced filters come back
 * from AllSearchDynamicActivity through onActivityResult and are passed on to every fragment.
 * Creating a statement takes two server calls in order: GetDataForCreateDn fetches the amount and
 * fee settings for a dialog, then DebitBillAction.Add creates the statement and opens
 * ReconciliationActivity. The fragments report counts and totals back through setIndatas, which
 * rewrites the tab titles.
 */
package com.synetec.handscannerupdate.statistics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PagerSlidingTabStrip;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.statistics.activity.ReconciliationActivity;
import com.synetec.handscannerupdate.statistics.modle.ReconciliationModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class DuiZhangInfoActivity extends BaseActivity implements View.OnClickListener, DataPickerPopWindow.PopDataPickerWindow {


    RelativeLayout rl_back;
    TextView tv_title;
    EditText et_edit;

    TextView tv_timeStart;
    TextView tv_timeEnd;
    RelativeLayout rl_search;
    RelativeLayout rl_pupop;
    TextView tv_zhangHu;
    TextView tv_V;
    TextView tv_reconciliation;
    RelativeLayout rl_ceHua;


    PagerSlidingTabStrip psts;
    ViewPager vp_pager;
    /**
     * "1" selects customer mode, as the comment in initDatas says; any other value, including
     * null, gives supplier mode. It picks the title array, the search mode and whether the list
     * link and reconcile button show.
     */
    String isGongOrKe = "";
    LocalBroadcastManager lbm;

    /**
     * Filled from intent extras in onCreate and used as the customer id, name and xid in every
     * server request and in the statement model.
     */
    String keId = "";
    String keName = "";
    String cust_xid = "";
    /**
     * When this equals "UnCheck", only one page is built and, in customer mode, the reconcile
     * button replaces the tab strip.
     */
    String type = "";
    String nowTime = "";

    /**
     * Set to 1 or 2 just before the shared date picker opens, so that SaveData knows which field
     * the picked date belongs to.
     */
    int isStartPag;

    DataPickerPopWindow dataPickerPopWindow;

    /**
     * The array references are final but their elements are not: setIndatas overwrites them with
     * titles that carry counts, and getPageTitle reads them back.
     */
    private final String[] TITLES1 = {"全部单据", "未结清单据", "收款单据"};
    private final String[] TITLES2 = {"全部单据", "应付单据", "付款单据"};
    /**
     * Built once in initView; it holds one page for "UnCheck" and three pages otherwise, and the
     * pager adapter serves these instances directly.
     */
    public List<Fragment> framents;

    TextView tv_moneyName;
    TextView tv_money;

    TextView tv_shoukuan;


    /**
     * Both stay null until the advanced search returns; the two statement requests read them to
     * add range parameters.
     */
    Map<Integer, SaveSearchModel> map;
    ArrayList<DynamicControlModle> dynamicModles;

    /**
     * Static index of the selected tab, reset to 0 in initView and kept in step by the tab click
     * and page change listeners; onActivityResult uses it to index framents.
     */
    public static int pag;

    /**
     * Both come from the GetDataForCreateDn response; the dialog shows the fee row only when the
     * flag is "1", and both values are copied into the statement model.
     */
    String cf_borne_handling_fee;
    String customer_handling_fee;

    /**
     * Written only by the account picker's selection callback and sent as acc_id and acc_name with
     * the Add request.
     */
    String accid;
    String acc_name;

    /**
     * The intent extras are read before initView because initView, initDatas and the fragment
     * constructors all use them. nowTime is taken first because it becomes the default end date.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_duizhanginfo);
        lbm = LocalBroadcastManager
                .getInstance(this);
        isGongOrKe = getIntent().getStringExtra("pag");
        keId = getIntent().getStringExtra("keId");
        keName = getIntent().getStringExtra("keName");
        cust_xid = getIntent().getStringExtra("cust_xid");
        type = getIntent().getStringExtra("type");

        nowTime = MyTimeUtils.getTime1();
        initView();
    }

    /**
     * Binds the views and fills the default date range before the fragments are built, because
     * each fragment gets the two date strings at construction. It then wires the pager, the tab
     * strip and the mode-dependent visibility.
     */
    public void initView() {

        pag = 0;
        rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        tv_title = (TextView) findViewById(com.mj_library.R.id.tv_title);
        et_edit = (EditText) findViewById(R.id.editext);
        tv_timeStart = (TextView) findViewById(R.id.tv_timeStart);
        tv_timeEnd = (TextView) findViewById(R.id.tv_timeEnd);
        tv_reconciliation = (TextView) findViewById(R.id.tv_reconciliation);
        rl_pupop = (RelativeLayout) findViewById(R.id.rl_pupop);
        tv_zhangHu = (TextView) findViewById(R.id.tv_zhangHu);
        tv_V = (TextView) findViewById(R.id.tv_V);
        tv_zhangHu.setText("对账单列表");
        tv_V.setText("");
        // The reconciliation-list link shows in customer mode whatever the tab is, and is hidden
        // in supplier mode.
        if ("1".equals(isGongOrKe)) {
            if (pag == 1) {
                rl_pupop.setVisibility(View.VISIBLE);
            } else {
                rl_pupop.setVisibility(View.VISIBLE);
            }
        } else {
            rl_pupop.setVisibility(View.GONE);
        }


        tv_moneyName = (TextView) findViewById(R.id.tv_money);
        tv_money = (TextView) findViewById(R.id.money);
        tv_shoukuan = (TextView) findViewById(R.id.shoukuan);

        tv_shoukuan.setVisibility(View.GONE);

        rl_ceHua = (RelativeLayout) findViewById(R.id.rl_ceHua);
        // The start date defaults to MyTimeUtils.getOld30Dates() and the end date to nowTime;
        // later changes arrive through SaveData.
        tv_timeStart.setText(MyTimeUtils.getOld30Dates());
        tv_timeEnd.setText(nowTime);
        rl_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        tv_timeStart.setOnClickListener(this);
        tv_timeEnd.setOnClickListener(this);
        et_edit.setOnClickListener(this);
        attachSearchKeyListener();
        tv_reconciliation.setOnClickListener(this);
        rl_pupop.setOnClickListener(this);
        initDatas();
        framents = new ArrayList<Fragment>();

        // Every page gets the same mode, id and dates; the pages differ only by their position in
        // the pager.
        if (StringUtil.isSame(type, "UnCheck")) {//未对账选项
            framents.add(new DuiZhangInfoFragment(isGongOrKe, keId, tv_timeStart.getText().toString(), tv_timeEnd.getText().toString(), this));
        } else {
            framents.add(new DuiZhangInfoFragment(isGongOrKe, keId, tv_timeStart.getText().toString(), tv_timeEnd.getText().toString(), this));
            framents.add(new DuiZhangInfoFragment(isGongOrKe, keId, tv_timeStart.getText().toString(), tv_timeEnd.getText().toString(), this));
            framents.add(new DuiZhangInfoFragment(isGongOrKe, keId, tv_timeStart.getText().toString(), tv_timeEnd.getText().toString(), this));
        }
        vp_pager = (ViewPager) findViewById(R.id.pager2);
        FragmentManager fm = getSupportFragmentManager();
        MyPagerAdapter adapter = new MyPagerAdapter(fm);
        vp_pager.setAdapter(adapter);
        // A limit of 3 keeps all pages (at most three) attached while the user swipes, so none of
        // them is rebuilt and loses its loaded list.
        vp_pager.setOffscreenPageLimit(3);

        psts = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        psts.setViewPager(vp_pager);
        psts.setTextColor(Color.parseColor("#666666"));
        psts.setTextSize(LayoutParamentUtils.dip2px(this, 12));
        // A tab click records the new index in pag before switching the page, so onActivityResult
        // and other readers see the current tab.
        psts.setSelectCurrent(i -> {
            if (i == 0) {
                pag = 0;
                rl_pupop.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                pag = 1;
                rl_pupop.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                pag = 2;
                rl_pupop.setVisibility(View.VISIBLE);
            }
            vp_pager.setCurrentItem(i);
        });
        // A swipe goes through onPageSelected, which keeps pag in step in the same way as a tab
        // click.
        psts.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    pag = 0;
                    rl_pupop.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    pag = 1;
                    rl_pupop.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    pag = 2;
                    rl_pupop.setVisibility(View.VISIBLE);
                }
            }
        });

        // The reconcile button shows only in customer mode with "UnCheck", where there is a single
        // page and the tab strip is hidden; every other case shows the strip and no button.
        if ("1".equals(isGongOrKe)) {
            if (StringUtil.isSame(type, "UnCheck")) {//未对账选项
                psts.setVisibility(View.GONE);
                tv_reconciliation.setVisibility(View.VISIBLE);
            } else {
                psts.setVisibility(View.VISIBLE);
                tv_reconciliation.setVisibility(View.GONE);
            }
        } else {
            psts.setVisibility(View.VISIBLE);
            tv_reconciliation.setVisibility(View.GONE);

        }

    }

    /**
     * Both modes set the same title and search hint; supplier mode also relabels the receipt
     * button as payment. The ceHua panel is hidden in both.
     */
    void initDatas() {
        if ("1".equals(isGongOrKe)) {// 客户
            tv_title.setText(keName);
            et_edit.setHint("单号、日期(如2016-01-01)");
            rl_ceHua.setVisibility(View.GONE);

        } else {
            tv_title.setText(keName);
            et_edit.setHint("单号、日期(如2016-01-01)");
            tv_shoukuan.setText("付款");
            rl_ceHua.setVisibility(View.GONE);
        }
    }

    /**
     * Handles every registered click, then records it with the click-tracking helper after the
     * switch, whichever branch ran.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            // Opens the advanced search with request code 3, passing "1" for customer mode and "2"
            // for supplier mode; onActivityResult handles the result.
            case R.id.rl_search:
                if ("1".equals(isGongOrKe)) {
                    Intent intent = new Intent(this, AllSearchDynamicActivity.class);
                    intent.putExtra("pag", "1");
                    startActivityForResult(intent, 3);
                } else {
                    Intent intent = new Intent(this, AllSearchDynamicActivity.class);
                    intent.putExtra("pag", "2");
                    startActivityForResult(intent, 3);
                }
                break;
            case R.id.editext:
                break;
            // The picker is created once and then reused, starting at today's date with 1900 as
            // its lowest year. The background dims to 0.4 while it shows, and the dismiss listener
            // restores it to 1.
            case R.id.tv_timeStart:
                isStartPag = 1;
                Calendar ca = Calendar.getInstance();
                int mYear = ca.get(Calendar.YEAR);
                int mMonth = ca.get(Calendar.MONTH);
                int mDay = ca.get(Calendar.DAY_OF_MONTH);

                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(this, mYear, mMonth, mDay, 1900, "选择日期");
                    dataPickerPopWindow.setOnBirthdayListener(this);
                }
                dataPickerPopWindow.backgroundAlpha(this, 0.4f);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(DuiZhangInfoActivity.this, 1f);

                    }
                });
                dataPickerPopWindow.showAtLocation(tv_timeStart, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                break;
            // Same flow as the start date, but isStartPag = 2, so the picked value goes to the end
            // date.
            case R.id.tv_timeEnd:
                isStartPag = 2;
                ca = Calendar.getInstance();
                mYear = ca.get(Calendar.YEAR);
                mMonth = ca.get(Calendar.MONTH);
                mDay = ca.get(Calendar.DAY_OF_MONTH);

                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(this, mYear, mMonth, mDay, 1900, "选择日期");
                    dataPickerPopWindow.setOnBirthdayListener(this);
                }
                dataPickerPopWindow.backgroundAlpha(this, 0.4f);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(DuiZhangInfoActivity.this, 1f);

                    }
                });
                dataPickerPopWindow.showAtLocation(tv_timeStart, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                break;

            // Step one of creating a statement: ask the server for the amount and document count
            // of the current filter.
            case R.id.tv_reconciliation:
                getDebitBillActionGetDataForCreateDn();
                break;
            // Opens the existing reconciliation list for this customer.
            case R.id.rl_pupop:

                Intent intent = new Intent(this, ReconciliationListActivity.class);
                intent.putExtra("customerid", keId);
                intent.putExtra("customerName", keName);
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Pressing Enter in the search box broadcasts the typed text with "pag" set to "2", so the
     * fragments reload by keyword.
     */
    private void attachSearchKeyListener() {
        et_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN sends one broadcast per key press instead of one for the
                // press and one for the release.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {

                    Intent intent = new Intent("jason.broadcast.Time");
                    intent.putExtra("search", et_edit.getText().toString());
                    intent.putExtra("pag", "2");
                    lbm.sendBroadcast(intent);
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false;
            }
        });
    }

    /**
     * Fragments call this with their totals. A pag of 1 writes customer titles and the "total
     * owed" label, 2 writes supplier titles and the "total payable" label, and any other value
     * only refreshes the strip. Counts pass through MyStringUtil.SubZero before they go into the
     * brackets; a count of "12" gives "全部单据  [12]".
     */
    public void setIndatas(int pag, String alldanjunums, String qiankuannums, String shoukuannums, String allshoumoney) {
        if (pag == 1) {
            TITLES1[0] = "全部单据" + "  [" + MyStringUtil.SubZero(alldanjunums) + "]";
            TITLES1[1] = "未结清单据" + "  [" + MyStringUtil.SubZero(qiankuannums) + "]";
            TITLES1[2] = "收款单据" + "  [" + MyStringUtil.SubZero(shoukuannums) + "]";
            tv_moneyName.setText("总欠款：");
            tv_money.setText(StringUtil.exactValue(allshoumoney));
        } else if (pag == 2) {
            TITLES2[0] = "全部单据" + "  [" + MyStringUtil.SubZero(alldanjunums) + "]";
            TITLES2[1] = "应付单据" + "  [" + MyStringUtil.SubZero(qiankuannums) + "]";
            TITLES2[2] = "付款单据" + "  [" + MyStringUtil.SubZero(shoukuannums) + "]";
            tv_moneyName.setText("总应付款：");
            tv_money.setText(StringUtil.exactValue(allshoumoney));
        }
        // The strip reads titles from the adapter only when redrawn, so this call is what makes
        // the new counts appear.
        psts.notifyDataSetChanged();
    }

    /**
     * Serves the pre-built fragments from framents; the titles come from TITLES1 or TITLES2,
     * chosen by isGongOrKe.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if ("1".equals(isGongOrKe)) {
                return TITLES1[position];
            } else {
                return TITLES2[position];
            }
        }

        @Override
        public Fragment getItem(int arg0) {
            return framents.get(arg0);
        }

        @Override
        public int getCount() {
            return framents.size();
        }
    }

    /**
     * Date picker callback. The date goes to the start field when isStartPag is 1 and to the end
     * field in every other case. Both dates are then broadcast with "pag" "1", so every fragment
     * reloads the new range.
     */
    @Override
    public void SaveData(String birthday) {
        if (isStartPag == 1) {
            tv_timeStart.setText(birthday);
        } else {
            tv_timeEnd.setText(birthday);
        }
        Intent intent = new Intent(
                "jason.broadcast.Time");
        intent.putExtra("timeStart", tv_timeStart.getText().toString());
        intent.putExtra("timeEnd", tv_timeEnd.getText().toString());
        intent.putExtra("pag", "1");
        lbm.sendBroadcast(intent);
    }


    /**
     * Builds an untitled dialog from dialog_u_reconcilia and shows it only when it is not showing
     * and the activity is not finishing. After wiring its views, it stretches the window to the
     * full display width and height.
     */
    public void showReconciliationDialog(String amt, String billCount) {

        Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_u_reconcilia, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (!dialog.isShowing() && !this.isFinishing()) {
            dialog.show();
        }
        lisnerItemReconcillia(view, dialog, amt, billCount);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = (int) (display.getHeight() * 1.0);
        lp.width = (int) (display.getWidth() * 1.0);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * These are fields, not locals, because the picker callbacks of getAllowanceProject and
     * getCommonActionGetAccAccounts write into them after the dialog is built.
     */
    TextView tv_allowanceProject;//折让项目
    TextView tv_gathering;//收款账户

    /**
     * Fills the dialog with the customer, the range "start 至 end", the document count and the
     * amount. Both the settlement amount and the receivable amount start at amt, and the
     * receivable is recomputed as the allowance is typed.
     */
    public void lisnerItemReconcillia(View view, final Dialog dialog, String amt, String billCount) {

        TextView tv_cusName = (TextView) view.findViewById(R.id.tv_cusName);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        TextView tv_docnoNums = (TextView) view.findViewById(R.id.tv_docnoNums);
        TextView tv_settleMoney = (TextView) view.findViewById(R.id.tv_settleMoney);
        TextView tv_gatheringMoney = (TextView) view.findViewById(R.id.tv_gatheringMoney);
        LinearLayout lr_borne_handling_fee = (LinearLayout) view.findViewById(R.id.lr_borne_handling_fee);
        TextView tv_borne_handling_fee = (TextView) view.findViewById(R.id.tv_borne_handling_fee);

        EditText et_allowanceMoney = (EditText) view.findViewById(R.id.et_allowanceMoney);
        LinearLayout lr_allowanceProject = (LinearLayout) view.findViewById(R.id.lr_allowanceProject);
        tv_allowanceProject = (TextView) view.findViewById(R.id.tv_allowanceProject);

        EditText et_minimumMoney = (EditText) view.findViewById(R.id.et_minimumMoney);
        RelativeLayout rl_gathering = (RelativeLayout) view.findViewById(R.id.rl_gathering);
        // The account row is hidden, so the account picker wired below cannot be reached from this
        // dialog.
        rl_gathering.setVisibility(View.GONE);
        tv_gathering = (TextView) view.findViewById(R.id.tv_gathering);

        EditText et_remark = (EditText) view.findViewById(R.id.et_remark);

        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        tv_cusName.setText(keName);
        tv_time.setText(tv_timeStart.getText().toString() + " 至 " + tv_timeEnd.getText().toString());
        tv_docnoNums.setText(billCount);
        tv_settleMoney.setText(amt);
        tv_gatheringMoney.setText(amt);
        tv_borne_handling_fee.setText(customer_handling_fee);
        // The handling-fee row shows only when the server flag from GetDataForCreateDn is "1".
        if (StringUtil.isSame(cf_borne_handling_fee, "1")) {
            lr_borne_handling_fee.setVisibility(View.VISIBLE);
        }
        et_allowanceMoney.addTextChangedListener(new TextWatcher() {

            // Limits the input to two decimals. For "12.345", the dot is at 2 and 6 - 1 - 2 = 3 >
            // 2, so the text is cut to subSequence(0, 5) = "12.34" with the cursor at the end.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        et_allowanceMoney.setText(s);
                        et_allowanceMoney.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_allowanceMoney.setText(s);
                    et_allowanceMoney.setSelection(2);
                }

                // A leading zero not followed by a dot is dropped, so "05" becomes "5" while "0.5"
                // stays as it is.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_allowanceMoney.setText(s.subSequence(1, s.length()));
                        et_allowanceMoney.setSelection(1);
                    }
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // Applies the same two-decimal cut to work out nums, so the amount used matches what
            // the field will show; a lone "." counts as 0.
            @Override
            public void afterTextChanged(Editable s) {

                CharSequence temp = null;
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        temp = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                    }
                }
                String nums = "0";
                if (temp != null) {
                    nums = temp.toString();
                } else if (StringUtil.isSame(s.toString(), ".")) {
                    nums = "0";
                } else {
                    nums = s.toString();
                }

                // Any positive allowance shows the expense-item row, and the OK handler then
                // requires an item to be chosen.
                if (MyIntegerUtils.parseDouble(nums) > 0) {
                    lr_allowanceProject.setVisibility(View.VISIBLE);
                } else {
                    lr_allowanceProject.setVisibility(View.GONE);
                }

                // An allowance above the settlement amount shows a toast and resets the field to
                // "0", which runs this watcher again with 0. Otherwise the receivable becomes
                // settlement minus allowance, so 100 with 12.34 gives 87.66.
                if (MyIntegerUtils.parseDouble(nums) > MyIntegerUtils.parseDouble(tv_settleMoney.getText().toString())) {
                    ToastUtil.showToast("折让金额不能大于等于结算金额哦！");
                    et_allowanceMoney.setText("0");
                } else {
                    tv_gatheringMoney.setText(MyDoubleUtils.sub(tv_settleMoney.getText().toString(), nums));
                }
            }

        });

        // Loads the expense items from the server and lets the user pick one for the allowance.
        tv_allowanceProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllowanceProject();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_gathering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommonActionGetAccAccounts(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // With a visible allowance row and no item chosen, OK stops with a toast; otherwise the
        // allowance, minimum amount and remark go to getDebitBillActionAdd.
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (lr_allowanceProject.getVisibility() == View.VISIBLE
                        && StringUtil.isEmpty(tv_allowanceProject.getText()
                        .toString())) {
                    ToastUtil.showToast("请选择折让项目");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                getDebitBillActionAdd(et_allowanceMoney.getText().toString(), et_minimumMoney.getText().toString(), et_remark.getText().toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Dismisses only a showing dialog of a live activity, so a late click on a finishing
        // screen does not touch the window.
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !DuiZhangInfoActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Requests every expense item: the data source is "expenses_item" and the keyword is empty.
     * The list arrives in GetAllowanceProject.
     */
    public void getAllowanceProject() {
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetSuggestData", mUser.rentid);
        paramats.setParameter("data_source", "expenses_item");
        paramats.setParameter("keyword", "");
        new ApiCaller2(new GetAllowanceProject(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Lists the "prodname" of each row in the "data" table, with "" when it is missing, in a
     * picker. The chosen row's id and name go into expenses_item_id and expenses_item_name for the
     * Add request. An empty or missing table gives a "no data" toast.
     */
    private class GetAllowanceProject extends DefaultHttpCallback {
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue data = MyGsonUtils.parseJSON(result,
                    ReturnValue.class);
            if (data != null) {
                final List<Map<String, Object>> list_str = (List<Map<String, Object>>) data.getDataTableFieldValue("data");
                if (list_str != null && list_str.size() != 0) {
                    final List<String> list = new ArrayList<String>();
                    list.clear();
                    for (int i = 0; i < list_str.size(); i++) {
                        list.add(list_str.get(i).get("prodname") != null ? list_str.get(i).get("prodname").toString() : "");
                    }
                    new SelectPicPopupWindow04(DuiZhangInfoActivity.this, -1, list, new PopupSelectPositionResult() {
                        @Override
                        public void sucess(int pupPosition) {
                            tv_allowanceProject.setText(list.get(pupPosition).toString());
                            expenses_item_id = list_str.get(pupPosition).get("id") != null ? list_str.get(pupPosition).get("id").toString() : "";
                            expenses_item_name = list_str.get(pupPosition).get("prodname") != null ? list_str.get(pupPosition).get("prodname").toString() : "";

                        }

                        @Override
                        public void failue() {

                        }
                    }).showAtLocation(tv_allowanceProject, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                } else {
                    ToastUtil.showToast("没有数据！");
                }
            }
        }

        /**
         * Shows the server's Message when the failure body parses, and the generic server error
         * otherwise.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue data = GsonUtil.getPerson(result,
                    ReturnValue.class);
            if (data != null) {
                ToastUtil.showToast(getApplicationContext(), data.Message);
            } else {
                ToastUtil
                        .showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }

        public GetAllowanceProject(Context context) {
            super(context);
        }
    }

    /**
     * Requests the account list with "see_cf" set to "1"; the clicked view is passed on so the
     * picker can be placed against it.
     */
    private void getCommonActionGetAccAccounts(View v) {
        showLoadDialog();
        Paramats paramats = new Paramats("CommonAction.GetAccAccounts", mUser.rentid);
        paramats.setParameter("see_cf", "1");
        new ApiCaller2(new GetCommonActionGetAccAccounts(this, v))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Keeps the clicked view so that the picker shown on success is anchored to it.
     */
    private class GetCommonActionGetAccAccounts extends DefaultHttpCallback {
        View v;

        public GetCommonActionGetAccAccounts(Context context, View v) {
            super(context);
            this.v = v;
        }

        /**
         * Each row of "dtAccount" gives a picker entry from "name", with "" when it is missing. A
         * selection stores the row's id and name in accid and acc_name. Nothing shows when the
         * table is empty.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            LogFactory.createLog().i(result);
            ReturnValue data = GsonUtil.getPerson(result, ReturnValue.class);
            final List<Map<String, Object>> list_str = (List<Map<String, Object>>) data
                    .getDataTableFieldValue("dtAccount");
            final List<String> list = new ArrayList<String>();
            list.clear();
            if (list_str != null && list_str.size() > 0) {
                for (int i = 0; i < list_str.size(); i++) {
                    list.add(list_str.get(i).get("name") != null ? list_str.get(i).get("name").toString() : "");
                }
                new SelectPicPopupWindow04(DuiZhangInfoActivity.this, -1, list,
                        new PopupSelectPositionResult() {
                            @Override
                            public void sucess(int pupPosition) {
                                tv_gathering.setText(list.get(pupPosition).toString());
                                accid = list_str.get(pupPosition).get("id") != null ? list_str.get(pupPosition).get("id").toString() : "";
                                acc_name = list_str.get(pupPosition).get("name") != null ? list_str.get(pupPosition).get("name").toString() : "";

                            }

                            @Override
                            public void failue() {

                            }
                        }).showAtLocation(v, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0,
                        0);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue data = GsonUtil.getPerson(result, ReturnValue.class);
            if (data != null) {
                ToastUtil.showToast(DuiZhangInfoActivity.this, data.Message);
            } else {
                ToastUtil.showToast(DuiZhangInfoActivity.this,
                        getString(R.string.server_error));
            }
        }

    }

    /**
     * Both stay null until an expense item is picked, and are sent to the server in that state.
     */
    String expenses_item_id;
    String expenses_item_name;

    /**
     * Step two of creating a statement: sends the filter, the customer, the allowance, the remark,
     * the account and the chosen expense item. The minimum amount given in acc_amt is not added to
     * the request; lowest_amt is sent empty.
     */
    public void getDebitBillActionAdd(String decamt, String acc_amt, String remark) {
        showLoadDialog();
        Paramats paramats = new Paramats("DebitBillAction.Add", mUser.rentid);
        paramats.setParameter("search_key", et_edit.getText().toString()); //     搜索关键字
        paramats.setParameter("cust_id", keId);//客户id
        paramats.setParameter("cust_xid", cust_xid); //客户xid
        paramats.setParameter("dec_amt", decamt);//   可折让金额
        paramats.setParameter("begin_date", tv_timeStart.getText().toString());//   开始日期
        paramats.setParameter("end_date", tv_timeEnd.getText().toString());//   结束日期
        paramats.setParameter("cust_name", keName);//   客户中文名
        paramats.setParameter("acc_id", accid);
        // For every saved search entry, each dynamic control whose ctrl type is "5" after SubZero
        // and whose name equals the entry's pag adds a range. A control named X adds begin_X =
        // startJianQu and end_X = endJianQu. Nothing is added while map is null.
        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }
                    }
                }
            }
        }
        paramats.setParameter("expenses_item_id", expenses_item_id);
        paramats.setParameter("expenses_item_name", expenses_item_name);
        paramats.setParameter("lowest_amt", "");
        paramats.setParameter("remark", remark);
        paramats.setParameter("istest", StringUtil.isContain("http://203.0.113.1:10004//Hosting/AppServer.asmx/", "203.0.113.2:10004") ? "1" : "0");
        new ApiCaller2(new GetDebitBillActionAdd(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * On success, builds a ReconciliationModle from the returned statement fields plus the local
     * customer, dates, fee settings and account, and opens ReconciliationActivity with it. Nothing
     * happens when the body does not parse.
     */
    private class GetDebitBillActionAdd extends DefaultHttpCallback {
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue data = MyGsonUtils.parseJSON(result,
                    ReturnValue.class);
            if (data != null) {
                String mid = data.getDataFieldValue("mid");//	对账单mid
                String docno = data.getDataFieldValue("docno");//	表单号
                String url = data.getDataFieldValue("url");//	对账单下载链接
                String bill_count = data.getDataFieldValue("bill_count");//	单据张数
                String amt = data.getDataFieldValue("amt");
                String decamt = data.getDataFieldValue("decamt");//	可折让金额
                String need_pay_amt = data.getDataFieldValue("need_pay_amt");//	需付款金额
                String pay_amt = data.getDataFieldValue("pay_amt");//	实付款金额
                ReconciliationModle reconciliationModle = new ReconciliationModle();
                reconciliationModle.cusName = keName;
                reconciliationModle.cusId = keId;
                reconciliationModle.mid = mid;
                reconciliationModle.docno = docno;
                reconciliationModle.url = url;
                reconciliationModle.bill_count = bill_count;
                reconciliationModle.amt = amt;
                reconciliationModle.decamt = decamt;
                reconciliationModle.need_pay_amt = need_pay_amt;
                reconciliationModle.pay_amt = pay_amt;
                // The payable amount is amt minus the allowance; amt 500 with decamt 20 gives 480.
                reconciliationModle.money = MyDoubleUtils.sub(reconciliationModle.amt, reconciliationModle.decamt);
                reconciliationModle.startdate = tv_timeStart.getText().toString();
                reconciliationModle.enddate = tv_timeEnd.getText().toString();
                reconciliationModle.cf_borne_handling_fee = cf_borne_handling_fee;
                reconciliationModle.customer_handling_fee = customer_handling_fee;
                reconciliationModle.acc_name = acc_name;
                reconciliationModle.accid = accid;
                Intent intent = new Intent(DuiZhangInfoActivity.this, ReconciliationActivity.class);
                intent.putExtra("reconciliationModle", reconciliationModle);
                startActivity(intent);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue data = GsonUtil.getPerson(result,
                    ReturnValue.class);
            if (data != null) {
                ToastUtil.showToast(getApplicationContext(), data.Message);
            } else {
                ToastUtil
                        .showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }

        public GetDebitBillActionAdd(Context context) {
            super(context);
        }


    }

    /**
     * Step one of creating a statement: sends the same keyword, customer, dates and dynamic ranges
     * as the Add request, but no allowance or account, to learn the amount and count.
     */
    public void getDebitBillActionGetDataForCreateDn() {
        showLoadDialog();
        Paramats paramats = new Paramats("DebitBillAction.GetDataForCreateDn", mUser.rentid);
        paramats.setParameter("search_key", et_edit.getText().toString()); //     搜索关键字
        paramats.setParameter("cust_id", keId);//客户id
        paramats.setParameter("begin_date", tv_timeStart.getText().toString());//   开始日期
        paramats.setParameter("end_date", tv_timeEnd.getText().toString());//   结束日期
        paramats.setParameter("cust_name", keName);//   客户中文名
        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }
                    }
                }
            }
        }
        new ApiCaller2(new GetDebitBillActionGetDataForCreateDn(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Saves the fee settings for the dialog and for the later model. An amount of 0 or less, such
     * as "0" or "-5", only shows a toast; a positive amount opens the reconciliation dialog.
     */
    private class GetDebitBillActionGetDataForCreateDn extends DefaultHttpCallback {
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue data = MyGsonUtils.parseJSON(result,
                    ReturnValue.class);
            if (data != null) {
                String amt = data.getDataFieldValue("amt");
                String bill_count = data.getDataFieldValue("bill_count");//	单据张数
                cf_borne_handling_fee = data.getDataFieldValue("cf_borne_handling_fee");
                customer_handling_fee = data.getDataFieldValue("customer_handling_fee");

                if (MyIntegerUtils.parseDouble(amt) <= 0) {
                    ToastUtil.showToast("收款金额小于等于0，无法生成对账单！");
                } else {
                    showReconciliationDialog(amt, bill_count);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue data = GsonUtil.getPerson(result,
                    ReturnValue.class);
            if (data != null) {
                ToastUtil.showToast(getApplicationContext(), data.Message);
            } else {
                ToastUtil
                        .showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }

        public GetDebitBillActionGetDataForCreateDn(Context context) {
            super(context);
        }


    }

    /**
     * Only the advanced search (request code 3) with RESULT_OK is handled. It stores the dynamic
     * controls and their ranges for the two statement requests, then passes the same result to
     * every fragment, not only the page at index pag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                if (framents.get(pag) != null) {
                    dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
                    map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
                    for (Fragment fragment : framents) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }
}
