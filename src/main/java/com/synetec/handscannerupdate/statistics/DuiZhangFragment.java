/*
 * Shows a pull-to-refresh list of names with amounts under a total row: customer bills when
 * isGongOrKe is "1", supplier bills otherwise. Customer rows can also start a reconciliation bill.
 * Visibility changes, the search broadcast, pull gestures and the filter result all lead to
 * getKeZhang, getNoCheckCustomerBill or getGongZhang, which post a ten-row page; the matching
 * callback then replaces or appends keDuiZhangModles according to isRefLodPag. The activity's
 * isButtonClick flag is cleared when a list request goes out and set again by each list callback,
 * so no second list request is sent while one is pending. Reconciliation runs in order:
 * creation-data request, dialog, optional allowance item pick, then the add request that opens
 * ReconciliationActivity.
 */
package com.synetec.handscannerupdate.statistics;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.mymodle.KeDuiZhangModle;
import com.synetec.handscannerupdate.statistics.activity.ReconciliationActivity;
import com.synetec.handscannerupdate.statistics.modle.ReconciliationModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ValidFragment is suppressed because arguments arrive through a constructor instead of a Bundle.
 * The list and reconciliation calls read activity, which only the two-argument constructor sets.
 */
@SuppressLint("ValidFragment")
public class DuiZhangFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, OnClickListener {

    View view;
    XListView xListView;
    /**
     * Adapter over keDuiZhangModles with one extra total row in front.
     */
    MyAdapter1 mAdapter1;
    /**
     * Back-to-top button. The adapter shows it while it binds a row at position 10 or later and
     * hides it for earlier positions.
     */
    ImageView img_top;
    /**
     * Set by setUserVisibleHint when the tab is first shown and never cleared. onVisible does
     * nothing until it is true.
     */
    boolean isvisible = false;
    /**
     * Mode switch. "1" runs the customer requests (GetAllCustomerBill, GetNoCheckCustomerBill) and
     * shows the reconciliation action. Any other value, including the empty default, runs the
     * supplier request.
     */
    String isGongOrKe = "";
    /**
     * One-based page index sent as Pager.PageIndex. Refreshes reset it to 1, load more adds 1
     * while no request is pending, and a failed load more subtracts 1 again.
     */
    int page = 1;
    /**
     * Mode for the next list response: 1 replaces keDuiZhangModles and reads the totals, 2 appends
     * the page to the existing rows.
     */
    int isRefLodPag = 1;
    /**
     * Sent as the type parameter of the customer and supplier list requests and passed on to
     * DuiZhangInfoActivity. onVisible sets it per tab, and refresh, load more, search and the
     * filter result reuse the stored value.
     */
    String type = "UnCheck";
    /**
     * Search text from the last broadcast, sent as searchKey on every list request. It is empty
     * until the first broadcast arrives.
     */
    String serachKey = "";
    /**
     * Rows backing the adapter. Adapter position p shows entry p - 1, because position 0 is the
     * total row.
     */
    List<KeDuiZhangModle> keDuiZhangModles = new ArrayList<KeDuiZhangModle>();
    /**
     * Dialog views kept in fields so the popup callbacks, which run after the dialog was built,
     * can write the picked names into them.
     */
    TextView tv_allowanceProject;
    TextView tv_gathering;

    /**
     * Customer picked by the reconciliation button. It is stored before the creation-data request
     * and reused by the dialog, the add request and ReconciliationModle.
     */
    String cust_id;
    String cust_name;
    String cust_xid;
    /**
     * Dates, fee flag and fee come from the creation-data response. The dialog shows them, and the
     * add response copies them into ReconciliationModle.
     */
    String begin_date;
    String end_date;
    String cf_borne_handling_fee;
    String customer_handling_fee;
    /**
     * Account from the account popup, sent as acc_id. It stays unset unless that popup has run.
     */
    String accid;
    String acc_name;
    /**
     * Allowance item from the item popup, sent with the add request. Nothing clears it, so a later
     * dialog keeps the last pick.
     */
    String expenses_item_id;
    String expenses_item_name;
    /**
     * Text of the header total. It holds totalReceivable after customer refreshes and payable
     * after supplier refreshes.
     */
    String totalReceivable;
    Dialog loadDialog;

    /**
     * Adapter view types: TYPE_1 is the total row at position 0, TYPE_2 is every list row.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    /**
     * Notified after every list response, success or failure.
     */
    IGetSucessInface iGetSucessInface;
    /**
     * Latest value passed to setUserVisibleHint. The search broadcast and the filter result only
     * load while it is true.
     */
    boolean isVisibleToUser;
    /**
     * Together with searchContent, lets the search broadcast skip a repeated request. While a load
     * for the same text is still pending, only the loading dialog is shown again.
     */
    boolean isLoading = false;
    String searchContent;
    /**
     * Host activity. Its isButtonClick flag gates list requests, its et_edit text feeds the
     * reconciliation requests, and its setIndatas receives the totals.
     */
    KeDuiZhangActivity activity;
    /**
     * Filter controls and chosen values from the filter screen (request code 3). The two are
     * assigned together, and each SaveSearchModel is matched to the control whose name equals its
     * pag field.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    Map<Integer, SaveSearchModel> map;
    /**
     * Adapter position of the row whose swipe layout is open, or -1 when no row is open.
     */
    int currentOpen = -1;

    /**
     * Keeps the mode and the host activity. The activity is used for the request gate, the totals
     * and every reconciliation step.
     */
    public DuiZhangFragment(String isGongOrKe, KeDuiZhangActivity activity) {
        this.isGongOrKe = isGongOrKe;
        this.activity = activity;
    }

    /**
     * Leaves isGongOrKe empty, which selects the supplier path everywhere, and leaves activity
     * unset.
     */
    public DuiZhangFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered on each resume, once, and released in onDestroy.
        IntentFilter ifs = new IntentFilter("demo.broadcast.head_Search");
        lbm.unregisterReceiver(broadcastReceiver);
        lbm.registerReceiver(broadcastReceiver, ifs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * On a search broadcast, resets to page 1 in replace mode and reloads the current tab with the
     * new search text, but only while this fragment is visible. The tab choice is the same as in
     * onRefresh, so the stored type is reused.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isRefLodPag = 1;
            page = 1;
            serachKey = intent.getStringExtra("search");
            if ("1".equals(isGongOrKe)) {
                if (isVisibleToUser) {
                    // A broadcast that repeats the text of a load still pending only re-shows the
                    // loading dialog. Any other text is recorded and starts a new load.
                    if (isLoading && serachKey.equals(searchContent)) {
                        showLoadDialog();
                    } else {
                        searchContent = serachKey;
                        isLoading = true;
                        if (KeDuiZhangActivity.pag == 0) {
                            getNoCheckCustomerBill(page);
                        } else if (KeDuiZhangActivity.pag == 1) {
                            getKeZhang(page, type);
                        } else {
                            getKeZhang(page, type);
                        }
                    }
                }
            } else {
                if (isVisibleToUser) {
                    if (isLoading && serachKey.equals(searchContent)) {
                        showLoadDialog();
                    } else {
                        isLoading = true;
                        searchContent = serachKey;
                        getGongZhang(page, type);
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frament_duizhang, container, false);
        initView();
        // Loads tab 0 only if setUserVisibleHint already marked the fragment visible. When that
        // happened before the view existed, the view check in onVisible skipped the load, and this
        // call makes it up.
        onVisible(0);
        return view;
    }

    public void initView() {
        img_top = (ImageView) view.findViewById(R.id.img_top);
        img_top.setOnClickListener(this);

        // Pull-to-refresh and load-more are both on, and this fragment is the listener for both
        // and for item clicks.
        xListView = (XListView) view.findViewById(R.id.xlistView);
        xListView.setOnItemClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        mAdapter1 = new MyAdapter1();
        xListView.setAdapter(mAdapter1);
    }

    /**
     * Starts a fresh load for a tab index: resets to page 1 in replace mode and records the type
     * that later refreshes, load more and the filter result reuse. Customer tab 0 calls
     * getNoCheckCustomerBill, tab 1 uses type arrears, others an empty type. Supplier tab 0 uses
     * an empty type, others unpaid. Nothing happens before the view exists or before the fragment
     * was first shown.
     */
    public void onVisible(int pag) {
        if (isvisible && view != null) {
            if ("1".equals(isGongOrKe)) {
                if (pag == 0) {
                    isRefLodPag = 1;
                    page = 1;
                    // Stored for later use only: getNoCheckCustomerBill sends no type.
                    type = "UnCheck";
                    getNoCheckCustomerBill(1);
                } else if (pag == 1) {
                    isRefLodPag = 1;
                    page = 1;
                    type = "arrears";
                    getKeZhang(1, "arrears");
                } else {
                    isRefLodPag = 1;
                    page = 1;
                    type = "";
                    getKeZhang(1, "");
                }
            } else {
                if (pag == 0) {
                    isRefLodPag = 1;
                    page = 1;
                    type = "";
                    getGongZhang(1, "");
                } else {
                    isRefLodPag = 1;
                    page = 1;
                    type = "unpaid";
                    getGongZhang(1, "unpaid");
                }
            }
        }
    }

    /**
     * Records visibility and, when shown, reloads the tab chosen by the static
     * KeDuiZhangActivity.pag. In supplier mode only tabs 0 and 1 are handled, so any other value
     * loads nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if ("1".equals(isGongOrKe)) {
                if (KeDuiZhangActivity.pag == 0) {
                    isvisible = true;
                    onVisible(0);
                } else if (KeDuiZhangActivity.pag == 1) {
                    isvisible = true;
                    onVisible(1);
                } else if (KeDuiZhangActivity.pag == 2) {
                    isvisible = true;
                    onVisible(2);
                }
            } else {
                if (KeDuiZhangActivity.pag == 0) {
                    isvisible = true;
                    onVisible(0);
                } else if (KeDuiZhangActivity.pag == 1) {
                    isvisible = true;
                    onVisible(1);
                }
            }
        }
    }

    public void setIGetSucessInface(IGetSucessInface iGetSucessInface) {
        this.iGetSucessInface = iGetSucessInface;
    }

    /**
     * Opens DuiZhangInfoActivity for the clicked row. Position 1 is skipped as the total row, and
     * position p maps to entry p - 2, so position 2 opens the first entry. Which name is sent
     * depends only on KeDuiZhangActivity.pag: custname on tab 0, getName otherwise.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
        if (arg2 != 1) {
            Intent intent = new Intent(getActivity(), DuiZhangInfoActivity.class);
            intent.putExtra("pag", this.isGongOrKe);
            intent.putExtra("keId", this.keDuiZhangModles.get(arg2 - 2).getCustomerid());
            if (KeDuiZhangActivity.pag == 0) {
                intent.putExtra("keName", this.keDuiZhangModles.get(arg2 - 2).custname);
            } else {
                intent.putExtra("keName", this.keDuiZhangModles.get(arg2 - 2).getName());
            }
            intent.putExtra("cust_xid", this.keDuiZhangModles.get(arg2 - 2).cust_xid);
            intent.putExtra("type", type);
            startActivity(intent);
        }
        // Click tracking runs for every click, the skipped position included.
        SensorsDataAutoTrackHelper.trackListView(arg0, v, arg2);
    }

    /**
     * Pull-to-refresh reloads page 1 in replace mode for the current tab, with the stored type and
     * search text. If a list request is already pending, the loader only shows the dialog and
     * sends nothing.
     */
    @Override
    public void onRefresh() {
        isRefLodPag = 1;
        page = 1;
        if ("1".equals(isGongOrKe)) {
            if (KeDuiZhangActivity.pag == 0) {
                getNoCheckCustomerBill(page);
            } else if (KeDuiZhangActivity.pag == 1) {
                getKeZhang(page, type);
            } else {
                getKeZhang(page, type);
            }
        } else {
            getGongZhang(page, type);
        }

    }

    /**
     * Load more advances page and switches to append mode only when no list request is pending.
     * Otherwise the loader sends nothing and page stays put: page 2 stays 2 instead of going to 3.
     */
    @Override
    public void onLoadMore() {
        if (activity.isButtonClick) {
            isRefLodPag = 2;
            page = page + 1;
        }
        if ("1".equals(isGongOrKe)) {
            if (KeDuiZhangActivity.pag == 0) {
                getNoCheckCustomerBill(page);
            } else if (KeDuiZhangActivity.pag == 1) {
                getKeZhang(page, type);
            } else {
                getKeZhang(page, type);
            }
        } else {
            getGongZhang(page, type);
        }
    }

    /**
     * One total row followed by one row per entry. getItem returns null and getItemId returns 0,
     * and the click handler reads keDuiZhangModles directly.
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            // One more than the entry count for the total row, so an empty list still shows the
            // header: 0 entries give a count of 1.
            return keDuiZhangModles.size() + 1;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_1;
            } else {
                return TYPE_2;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Inflates or recycles a view per type, then binds either the total or a row. For a row it
         * also closes the swipe layout, registers swipe, touch and reconciliation-click listeners,
         * and toggles the back-to-top button by position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            int type = getItemViewType(position);
            ViewHolder holder = null;
            // Holders are made per view type. With two view types, ListView only hands back a
            // convertView of the same type, so the tag cast below matches the type.
            if (convertView == null) {
                switch (type) {
                    case TYPE_1:
                        holder = new ViewHolder();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_duizhanghead, null);
                        holder.allMoney = (TextView) convertView.findViewById(R.id.allMoney);
                        holder.allMoneyName = (TextView) convertView.findViewById(R.id.allMoneyName);
                        convertView.setTag(holder);
                        break;
                    case TYPE_2:
                        holder = new ViewHolder();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_duizhang, null);
                        holder.ly_click = (LinearLayout) convertView.findViewById(R.id.ly_click);
                        holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_refresh_layout);
                        holder.tv_reconciliation = (TextView) convertView.findViewById(R.id.tv_reconciliation);

                        holder.name = (TextView) convertView.findViewById(R.id.name);
                        holder.nameMoney = (TextView) convertView.findViewById(R.id.nameMoney);
                        convertView.setTag(holder);
                        break;
                }

            } else {
                switch (type) {
                    case TYPE_1:
                        holder = (ViewHolder) convertView.getTag();
                        break;
                    case TYPE_2:
                        holder = (ViewHolder) convertView.getTag();
                        break;
                }

            }
            switch (type) {
                case TYPE_1:
                    // The header label depends on the mode. The amount is totalReceivable from the
                    // last successful refresh.
                    if ("1".equals(isGongOrKe)) {
                        holder.allMoneyName.setText("应收总额：");
                    } else {
                        holder.allMoneyName.setText("应付总额：");
                    }
                    holder.allMoney.setText(totalReceivable);
                    break;
                case TYPE_2:
                    if ("1".equals(isGongOrKe)) {
                        // Customer tab 0 rows read the custname and tlneedpayamt fields. Every
                        // other case reads getName and getBalanceamt.
                        if (KeDuiZhangActivity.pag == 0) {
                            holder.name.setText(keDuiZhangModles.get(position - 1).custname);
                            holder.nameMoney.setText(keDuiZhangModles.get(position - 1).tlneedpayamt);
                        } else {
                            holder.name.setText(keDuiZhangModles.get(position - 1).getName());
                            holder.nameMoney.setText(keDuiZhangModles.get(position - 1).getBalanceamt());
                        }
                    } else {
                        holder.name.setText(keDuiZhangModles.get(position - 1).getName());
                        holder.nameMoney.setText(keDuiZhangModles.get(position - 1).getBalanceamt());
                    }
                    // The reconciliation action is shown only on customer tab 0.
                    if (StringUtil.isSame(isGongOrKe, "1")) {
                        if (KeDuiZhangActivity.pag == 0) {
                            holder.tv_reconciliation.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_reconciliation.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_reconciliation.setVisibility(View.GONE);
                    }
                    // Every bind starts closed. The touch handler below relies on this:
                    // notifyDataSetChanged rebinds the rows and so closes an open one.
                    holder.swipeLayout.close();
                    final ViewHolder finalHolder = holder;
                    // the tag ties the swipe callbacks to the row currently bound to this view
                    holder.tv_reconciliation.setTag(position);
                    // A new listener is added on every bind. Listeners left from earlier bindings
                    // of a recycled view see a different tag and do nothing, so only the current
                    // position updates currentOpen.
                    holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                        @Override
                        public void onStartOpen(SwipeLayout layout) {

                        }

                        @Override
                        public void onOpen(SwipeLayout layout) {
                            // The isShown check keeps a layout that is not on screen from claiming
                            // the open slot.
                            if (layout.isShown() && finalHolder.tv_reconciliation.getTag().equals(position)) {
                                currentOpen = position;
                                Log.e("手机助手打印--", "position===" + position);
                                Log.e("手机助手打印--", "currentOpen===" + currentOpen);
                            }
                        }

                        @Override
                        public void onStartClose(SwipeLayout layout) {
                        }

                        @Override
                        public void onClose(SwipeLayout layout) {
                            if (finalHolder.tv_reconciliation.getTag().equals(position)) {
                                currentOpen = -1;
                                Log.e("手机助手打印--", "position===" + position);
                                Log.e("手机助手打印--", "currentOpen===" + currentOpen);
                            }
                        }

                        @Override
                        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                        }

                        @Override
                        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                        }
                    });
                    // Touching a row while another row is open blocks list scrolling and rebinds
                    // every row, which closes the open one. With none open, it closes this row's
                    // layout. Returning false leaves the touch to the row's normal handling.
                    holder.ly_click.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            if (currentOpen != -1) {
                                setIsScollview();
                                notifyDataSetChanged();
                            } else {
                                if (finalHolder.swipeLayout.isShown()) {
                                    setIsScollview();
                                    finalHolder.swipeLayout.close();
                                }
                            }
                            return false;
                        }
                    });
                    // Starts a reconciliation for this row's customer, using getCustomerid,
                    // getName and cust_xid of entry position - 1.
                    holder.tv_reconciliation.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDebitBillActionGetDataForCreateDn(keDuiZhangModles.get(position
                                    - 1).getCustomerid(), keDuiZhangModles.get(position
                                    - 1).getName(), keDuiZhangModles.get(position
                                    - 1).cust_xid);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
            }

            // Position 10 is the tenth entry, the last row of a first ten-row page. Because each
            // bind sets the button, it follows the most recently bound row.
            if (position >= 10) {
                img_top.setVisibility(View.VISIBLE);
            } else {
                img_top.setVisibility(View.GONE);
            }
            return convertView;
        }


    }

    /**
     * Holds the views of both row types. The total row fills allMoney and allMoneyName, and list
     * rows fill the rest.
     */
    class ViewHolder {
        /**
         * 总额
         **/
        TextView allMoney;
        /**
         * 总额的说明
         **/
        TextView allMoneyName;
        /**
         * 名字
         **/
        TextView name;
        /**
         * 钱
         **/
        TextView nameMoney;
        /**
         * 整体
         **/
        SwipeLayout swipeLayout;
        /**
         * 对账
         **/
        TextView tv_reconciliation;
        /**
         * 点击事件
         **/
        LinearLayout ly_click;
    }

    /**
     * Requests one page of customer bills with type t. If a list request is pending (isButtonClick
     * false), it only keeps the loading dialog up and sends nothing. Otherwise it clears the flag,
     * which the GetKeZhang callback sets again.
     */
    public void getKeZhang(int page, String t) {
        showLoadDialog();
        if (activity.isButtonClick) {
            activity.isButtonClick = false;
            Paramats p = new Paramats("ReportsAction.GetAllCustomerBill", mUser.rentid);
            p.setParameter("rentid", mUser.rentid);
            p.setParameter("chainid", mUser.chainid);
            p.setParameter("userid", mUser.userid);
            p.setParameter("usertoken", mUser.userToken);
            p.setParameter("searchKey", serachKey);
            p.setParameter("type", t);
            // Adds the filter values. Each stored SaveSearchModel is checked against every control
            // by name, and the control type, passed through MyStringUtil.SubZero, picks what to
            // send. Types 0 and 1 send nameStr under the control name, 2 sends keyStr, 3 sends
            // nameStr and keyStr, 4 and 5 send begin_ and end_ values. For example, a type 5
            // control named price with range 10 to 20 adds begin_price=10 and end_price=20.
            if (map != null) {
                Iterator iter1 = map.entrySet().iterator();
                while (iter1.hasNext()) {
                    Map.Entry entry1 = (Map.Entry) iter1.next();
                    for (int i = 0; i < dynamicModles.size(); i++) {
                        if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName()))
                                p.setParameter(dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).nameStr);
                        } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName()))
                                p.setParameter(dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).keyStr);
                        } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName())) {
                                // Type 3 sends two parameters whose names come from the control's
                                // SuggestModel text and key, not from the control name.
                                p.setParameter(dynamicModles.get(i).SuggestModel.getText(), ((SaveSearchModel) entry1
                                        .getValue()).nameStr);
                                p.setParameter(dynamicModles.get(i).SuggestModel.getKey(), ((SaveSearchModel) entry1
                                        .getValue()).keyStr);
                            }
                        } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName())) {
                                // Type 4 sends the start and end time strings. Type 5 below uses
                                // startJianQu and endJianQu under the same begin_ and end_
                                // prefixes.
                                p.setParameter("begin_" + dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).startimeStr);
                                p.setParameter("end_" + dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).endtimeStr);
                            }
                        } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName())) {
                                p.setParameter(dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).nameStr);
                            }
                        } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName())) {
                                p.setParameter("begin_" + dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).startJianQu);
                                p.setParameter("end_" + dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).endJianQu);
                            }
                        }
                    }
                }
            }
            // Ten rows per page. The callback appends or replaces according to isRefLodPag, which
            // the caller sets before calling.
            Pager pager = new Pager();
            pager.PageIndex = page;
            pager.PageSize = 10;
            p.Pager = pager;
            ApiCaller2 ac = new ApiCaller2(new GetKeZhang(getActivity()));
            ac.entrace(Constant.getErpUrl(getActivity()), p, getActivity(), false);
        } else {
            dismissLoadDialog();
            showLoadDialog();
        }

    }

    /**
     * Uses the same gate, filters and page size as getKeZhang, but calls GetNoCheckCustomerBill
     * and sends no type. It is used for customer tab 0.
     */
    public void getNoCheckCustomerBill(int page) {
        showLoadDialog();
        if (activity.isButtonClick) {
            activity.isButtonClick = false;
            Paramats p = new Paramats("ReportsAction.GetNoCheckCustomerBill", mUser.rentid);
            p.setParameter("rentid", mUser.rentid);
            p.setParameter("chainid", mUser.chainid);
            p.setParameter("userid", mUser.userid);
            p.setParameter("usertoken", mUser.userToken);
            p.setParameter("searchKey", serachKey);
            // Same filter mapping as in getKeZhang.
            if (map != null) {
                Iterator iter1 = map.entrySet().iterator();
                while (iter1.hasNext()) {
                    Map.Entry entry1 = (Map.Entry) iter1.next();
                    for (int i = 0; i < dynamicModles.size(); i++) {
                        if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName()))
                                p.setParameter(dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).nameStr);
                        } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName()))
                                p.setParameter(dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).keyStr);
                        } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName())) {
                                p.setParameter(dynamicModles.get(i).SuggestModel.getText(), ((SaveSearchModel) entry1
                                        .getValue()).nameStr);
                                p.setParameter(dynamicModles.get(i).SuggestModel.getKey(), ((SaveSearchModel) entry1
                                        .getValue()).keyStr);
                            }
                        } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName())) {
                                p.setParameter("begin_" + dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).startimeStr);
                                p.setParameter("end_" + dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).endtimeStr);
                            }
                        } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName())) {
                                p.setParameter(dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).nameStr);
                            }
                        } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName())) {
                                p.setParameter("begin_" + dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).startJianQu);
                                p.setParameter("end_" + dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).endJianQu);
                            }
                        }
                    }
                }
            }
            Pager pager = new Pager();
            pager.PageIndex = page;
            pager.PageSize = 10;
            p.Pager = pager;
            ApiCaller2 ac = new ApiCaller2(new GetNoCheckCustomerBill(getActivity()));
            ac.entrace(Constant.getErpUrl(getActivity()), p, getActivity(), false);
        } else {
            dismissLoadDialog();
            showLoadDialog();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_top) {// 回顶部
            // setSelection(0) jumps to the first list position without scrolling through the rows.
            xListView.setSelection(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Callback the owner can set to learn that a list request finished, however it ended.
     */
    public interface IGetSucessInface {
        public void sucess();
    }

    /**
     * Applies GetAllCustomerBill responses to the list and reopens the request gate.
     */
    private class GetKeZhang extends DefaultHttpCallback {

        public GetKeZhang(Context context) {
            super(context);
        }

        /**
         * First dismisses the dialog, reopens the gate and clears isLoading, then applies the
         * page. In replace mode a non-empty table replaces the list and sends the totals to the
         * activity. An empty or missing table clears the list and leaves the activity totals as
         * they were. In append mode an empty table adds nothing, and page keeps its advanced
         * value.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            if (iGetSucessInface != null) {
                iGetSucessInface.sucess();
            }
            activity.isButtonClick = true;
            isLoading = false;
            ReturnValue rv = (MyGsonUtils.parseJSON(result, ReturnValue.class));
            if (isRefLodPag == 1) {
                // The total is stored before the table check, so the header changes even when the
                // table is empty.
                totalReceivable = rv.getDataFieldValue("totalReceivable");
                List<KeDuiZhangModle> list = rv.getPersons("table", KeDuiZhangModle.class);
                if (list != null) {
                    if (list.size() != 0) {
                        keDuiZhangModles.clear();
                        keDuiZhangModles.addAll(list);
                        mAdapter1.notifyDataSetChanged();
                        xListView.stopRefresh();
                        // setResult receives the row count when there is data, -1 after an empty
                        // refresh or a failure, and -2 after an empty load-more page.
                        xListView.setResult(list.size());
                        xListView.stopLoadMore();
                        activity.setIndatas(1, rv.getDataFieldValue("totalCustomer"), rv.getDataFieldValue("totalArrears"), null, 1);
                    } else {
                        keDuiZhangModles.clear();
                        xListView.stopRefresh();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                        mAdapter1.notifyDataSetChanged();
                    }
                } else {
                    keDuiZhangModles.clear();
                    xListView.stopRefresh();
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                    mAdapter1.notifyDataSetChanged();
                }
            } else if (isRefLodPag == 2) {
                // Append mode parses the table again for each use below.
                if (StringUtil.isEmpty(rv.getPersons("table", KeDuiZhangModle.class))) {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                } else {
                    keDuiZhangModles.addAll(rv.getPersons("table", KeDuiZhangModle.class));
                    mAdapter1.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.setResult(rv.getPersons("table", KeDuiZhangModle.class).size());
                    xListView.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // A failed refresh drops the whole list; a failed load-more keeps it and rolls page
            // back. Either shows the server message or the generic server error text.
            ReturnValue rv = (GsonUtil.getPerson(result, ReturnValue.class));
            if (iGetSucessInface != null) {
                iGetSucessInface.sucess();
            }
            activity.isButtonClick = true;
            if (isRefLodPag == 1) {
                keDuiZhangModles.clear();
            } else {
                // For example, a failure while loading page 3 drops page to 2, so the next load
                // more asks for page 3 again.
                page -= 1;
            }
            xListView.stopRefresh();
            xListView.setResult(-1);
            xListView.stopLoadMore();
            mAdapter1.notifyDataSetChanged();
            if (rv != null && !StringUtil.isEmpty(rv.Message)) {
                ToastUtil.showToast(getActivity(), rv.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
            dismissLoadDialog();
            isLoading = false;
        }

    }

    /**
     * Handles GetNoCheckCustomerBill responses like GetKeZhang does. The only difference is that a
     * refresh also passes recordCount to setIndatas and uses 2 instead of 1 as the last argument.
     */
    private class GetNoCheckCustomerBill extends DefaultHttpCallback {

        public GetNoCheckCustomerBill(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isLoading = false;
            if (iGetSucessInface != null) {
                iGetSucessInface.sucess();
            }
            activity.isButtonClick = true;
            ReturnValue rv = (MyGsonUtils.parseJSON(result, ReturnValue.class));
            if (isRefLodPag == 1) {
                totalReceivable = rv.getDataFieldValue("totalReceivable");
                List<KeDuiZhangModle> list = rv.getPersons("table", KeDuiZhangModle.class);
                if (list != null) {
                    if (list.size() != 0) {
                        keDuiZhangModles.clear();
                        keDuiZhangModles.addAll(list);
                        mAdapter1.notifyDataSetChanged();
                        xListView.stopRefresh();
                        xListView.setResult(list.size());
                        xListView.stopLoadMore();
                        activity.setIndatas(1, rv.getDataFieldValue("totalCustomer"), rv.getDataFieldValue("totalArrears"), rv.getDataFieldValue("recordCount"), 2);
                    } else {
                        keDuiZhangModles.clear();
                        xListView.stopRefresh();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                        mAdapter1.notifyDataSetChanged();
                    }
                } else {
                    keDuiZhangModles.clear();
                    xListView.stopRefresh();
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                    mAdapter1.notifyDataSetChanged();
                }
            } else if (isRefLodPag == 2) {
                if (StringUtil.isEmpty(rv.getPersons("table", KeDuiZhangModle.class))) {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                } else {
                    keDuiZhangModles.addAll(rv.getPersons("table", KeDuiZhangModle.class));
                    mAdapter1.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.setResult(rv.getPersons("table", KeDuiZhangModle.class).size());
                    xListView.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // A failure is handled the same as in GetKeZhang.
            ReturnValue rv = (GsonUtil.getPerson(result, ReturnValue.class));
            if (iGetSucessInface != null) {
                iGetSucessInface.sucess();
            }
            activity.isButtonClick = true;
            if (isRefLodPag == 1) {
                keDuiZhangModles.clear();
            } else {
                page -= 1;
            }
            xListView.stopRefresh();
            xListView.setResult(-1);
            xListView.stopLoadMore();
            mAdapter1.notifyDataSetChanged();
            if (rv != null && !StringUtil.isEmpty(rv.Message)) {
                ToastUtil.showToast(getActivity(), rv.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
            dismissLoadDialog();
            isLoading = false;
        }

    }

    /**
     * Requests one page of supplier bills through GetSupplierBill with type t, using the same
     * gate, filters and page size as getKeZhang.
     */
    public void getGongZhang(int page, String t) {
        showLoadDialog();
        if (activity.isButtonClick) {
            activity.isButtonClick = false;
            Paramats p = new Paramats("ReportsAction.GetSupplierBill", mUser.rentid);
            p.setParameter("rentid", mUser.rentid);
            p.setParameter("chainid", mUser.chainid);
            p.setParameter("userid", mUser.userid);
            p.setParameter("usertoken", mUser.userToken);
            p.setParameter("searchKey", serachKey);
            p.setParameter("type", t);
            // Same filter mapping as in getKeZhang.
            if (map != null) {
                Iterator iter1 = map.entrySet().iterator();
                while (iter1.hasNext()) {
                    Map.Entry entry1 = (Map.Entry) iter1.next();
                    for (int i = 0; i < dynamicModles.size(); i++) {
                        if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName()))
                                p.setParameter(dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).nameStr);
                        } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName()))
                                p.setParameter(dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).keyStr);
                        } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName())) {
                                p.setParameter(dynamicModles.get(i).SuggestModel.getText(), ((SaveSearchModel) entry1
                                        .getValue()).nameStr);
                                p.setParameter(dynamicModles.get(i).SuggestModel.getKey(), ((SaveSearchModel) entry1
                                        .getValue()).keyStr);
                            }
                        } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName())) {
                                p.setParameter("begin_" + dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).startimeStr);
                                p.setParameter("end_" + dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).endtimeStr);
                            }
                        } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName())) {
                                p.setParameter(dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).nameStr);
                            }
                        } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName())) {
                                p.setParameter("begin_" + dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).startJianQu);
                                p.setParameter("end_" + dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).endJianQu);
                            }
                        }
                    }
                }
            }
            Pager pager = new Pager();
            pager.PageIndex = page;
            pager.PageSize = 10;
            p.Pager = pager;
            ApiCaller2 ac = new ApiCaller2(new GetGongZhang(getActivity()));
            ac.entrace(Constant.getErpUrl(getActivity()), p, getActivity(), false);
        } else {
            dismissLoadDialog();
            showLoadDialog();
        }

    }

    /**
     * Handles supplier responses. The totals come from payable, totalSupplier and recordCount, and
     * setIndatas gets 2 as its first argument and -99 as its last.
     */
    private class GetGongZhang extends DefaultHttpCallback {

        public GetGongZhang(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isLoading = false;
            ReturnValue rv = (MyGsonUtils.parseJSON(result, ReturnValue.class));
            if (iGetSucessInface != null) {
                iGetSucessInface.sucess();
            }
            activity.isButtonClick = true;
            if (isRefLodPag == 1) {
                // An exception while applying a refresh page is caught and ignored. The dialog,
                // gate and isLoading were already reset above.
                try {
                    totalReceivable = rv.getDataFieldValue("payable");
                    List<KeDuiZhangModle> list = rv.getPersons("table", KeDuiZhangModle.class);
                    if (list != null) {
                        if (list.size() != 0) {
                            keDuiZhangModles.clear();
                            keDuiZhangModles.addAll(list);
                            mAdapter1.notifyDataSetChanged();
                            xListView.stopRefresh();
                            xListView.setResult(list.size());
                            xListView.stopLoadMore();
                            activity.setIndatas(2, rv.getDataFieldValue("totalSupplier"), rv.getDataFieldValue("recordCount"), null, -99);
                        } else {
                            keDuiZhangModles.clear();
                            xListView.stopRefresh();
                            xListView.setResult(-1);
                            xListView.stopLoadMore();
                            mAdapter1.notifyDataSetChanged();
                        }
                    } else {
                        keDuiZhangModles.clear();
                        xListView.stopRefresh();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                        mAdapter1.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            } else if (isRefLodPag == 2) {
                // Append mode treats a missing table like an empty one: -2 and no change to the
                // list.
                if (rv.getPersons("table", KeDuiZhangModle.class) != null) {
                    if (rv.getPersons("table", KeDuiZhangModle.class).size() == 0) {
                        xListView.setResult(-2);
                        xListView.stopLoadMore();
                    } else {
                        keDuiZhangModles.addAll(rv.getPersons("table", KeDuiZhangModle.class));
                        mAdapter1.notifyDataSetChanged();
                        xListView.stopRefresh();
                        xListView.setResult(rv.getPersons("table", KeDuiZhangModle.class).size());
                        xListView.stopLoadMore();
                    }
                } else {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                }
            }
        }

        /**
         * Works like the customer failure callbacks, except that rv.Message is shown whenever the
         * failure body parses, even if the message is empty.
         */
        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = (GsonUtil.getPerson(result, ReturnValue.class));
            if (iGetSucessInface != null) {
                iGetSucessInface.sucess();
            }
            activity.isButtonClick = true;
            if (isRefLodPag == 1) {
                keDuiZhangModles.clear();
            } else {
                page -= 1;
            }
            xListView.stopRefresh();
            xListView.setResult(-1);
            xListView.stopLoadMore();
            mAdapter1.notifyDataSetChanged();
            if (rv != null) {
                ToastUtil.showToast(getActivity(), rv.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
            dismissLoadDialog();
            isLoading = false;
        }

    }

    //设置listView是否可以滑动
    public void setIsScollview() {
        // Installs a list touch listener that consumes every touch while a row is open
        // (currentOpen not -1), which stops scrolling. Once currentOpen returns to -1, touches
        // pass through again. Each call replaces the previous listener.
        xListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (currentOpen != -1) {
                    return true;
                } else {
                    return false;
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 returns the filter selection. Both filter collections are replaced
        // together. Then the current tab is reloaded from page 1 in replace mode with the stored
        // type. Fragments that are not visible keep the filter for their next load.
        if (requestCode == 3) {
            if (resultCode == getActivity().RESULT_OK) {
                // Both extras are cast unchecked. The map keys are never read; only the
                // SaveSearchModel values are matched against the controls.
                dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
                map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
                isRefLodPag = 1;
                page = 1;
                if ("1".equals(isGongOrKe)) {
                    if (isVisibleToUser) {
                        if (KeDuiZhangActivity.pag == 0) {
                            getNoCheckCustomerBill(page);
                        } else if (KeDuiZhangActivity.pag == 1) {
                            getKeZhang(page, type);
                        } else {
                            getKeZhang(page, type);
                        }
                    }
                } else {
                    if (isVisibleToUser) {
                        getGongZhang(page, type);
                    }
                }
            }
        }
    }

    //获取可对账数据
    public void getDebitBillActionGetDataForCreateDn(
            String cust_id, String cust_name, String cust_xid) {
        // Fetches the data for a new reconciliation of one customer. The customer goes into fields
        // because the dialog and getDebitBillActionAdd need it later. The search text is read from
        // the activity's et_edit, the dates are sent empty, and only type 5 range filters are
        // added.
        DuiZhangFragment.this.cust_id = cust_id;
        DuiZhangFragment.this.cust_name = cust_name;
        DuiZhangFragment.this.cust_xid = cust_xid;
        showLoadDialog();
        Paramats p = new Paramats("DebitBillAction.GetDataForCreateDn", mUser.rentid);
        p.setParameter("search_key", activity.et_edit.getText().toString());
        p.setParameter("cust_id", cust_id);
        p.setParameter("begin_date", "");
        p.setParameter("end_date", "");
        p.setParameter("cust_name", cust_name);
        if (map != null) {
            Iterator iter1 = map.entrySet().iterator();
            while (iter1.hasNext()) {
                Map.Entry entry1 = (Map.Entry) iter1.next();
                for (int i = 0; i < dynamicModles.size(); i++) {
                    // Only range controls (type 5) are sent here, under begin_ and end_ names as
                    // in the list requests.
                    if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName())) {
                            p.setParameter("begin_" + dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).startJianQu);
                            p.setParameter("end_" + dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).endJianQu);
                        }
                    }
                }
            }
        }
        ApiCaller2 ac = new ApiCaller2(new GetDebitBillActionGetDataForCreateDn(activity));
        ac.entrace(Constant.getErpUrl(activity), p, activity, false);
    }

    //对账Dialog
    public void showReconciliationDialog(final String amt, final String bill_count) {
        // Builds a full-screen dialog that shows the settlement amount and bill count from the
        // creation data.
        final Dialog dialog = new Dialog(activity, R.style.Theme_Transparent);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.dialog_u_reconcilia, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // 防止 报错 WindowManager$BadTokenException
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }

        lisnerItemReconcillia(view, dialog, amt, bill_count);

        // Width and height are set to the full display size after show, and setAttributes applies
        // the new size to the window already shown.
        Display d = activity.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = d.getHeight() * 1;
        p.width = d.getWidth() * 1;
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    //对账dialog按钮监听
    public void lisnerItemReconcillia(View view, final Dialog dialog, String amt, String bill_count) {
        // Fills the dialog from the stored creation data and wires its controls. The allowance
        // field keeps the collection amount equal to the settlement amount minus the allowance. A
        // positive allowance reveals the allowance item picker, which OK then requires before
        // calling getDebitBillActionAdd.
        TextView tv_cusName = (TextView) view.findViewById(R.id.tv_cusName);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        TextView tv_docnoNums = (TextView) view.findViewById(R.id.tv_docnoNums);
        final TextView tv_settleMoney = (TextView) view.findViewById(R.id.tv_settleMoney);
        final TextView tv_gatheringMoney = (TextView) view.findViewById(R.id.tv_gatheringMoney);
        final LinearLayout lr_borne_handling_fee = (LinearLayout) view.findViewById(R.id.lr_borne_handling_fee);
        TextView tv_borne_handling_fee = (TextView) view.findViewById(R.id.tv_borne_handling_fee);
        final EditText et_allowanceMoney = (EditText) view.findViewById(R.id.et_allowanceMoney);
        final LinearLayout lr_allowanceProject = (LinearLayout) view.findViewById(R.id.lr_allowanceProject);
        tv_allowanceProject = (TextView) view.findViewById(R.id.tv_allowanceProject);
        final EditText et_minimumMoney = (EditText) view.findViewById(R.id.et_minimumMoney);
        RelativeLayout rl_gathering = (RelativeLayout) view.findViewById(R.id.rl_gathering);
        // The account row is hidden, so accid keeps whatever an earlier account pick left, or
        // stays unset if there was none.
        rl_gathering.setVisibility(View.GONE);
        tv_gathering = (TextView) view.findViewById(R.id.tv_gathering);
        final EditText et_remark = (EditText) view.findViewById(R.id.et_remark);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);

        tv_cusName.setText(cust_name);
        tv_time.setText(begin_date+" 至 "+end_date);
        tv_docnoNums.setText(bill_count);
        tv_settleMoney.setText(amt);
        // Collection starts equal to the settlement amount, the value with no allowance.
        tv_gatheringMoney.setText(amt);
        tv_borne_handling_fee.setText(customer_handling_fee);
        // The handling fee row appears only when the flag is "1", and it is not hidden again
        // within this dialog.
        if (StringUtil.isSame(cf_borne_handling_fee, "1")) {
            lr_borne_handling_fee.setVisibility(View.VISIBLE);
        }
        et_allowanceMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Cuts input to two decimals. "12.345" has its dot at index 2 and three digits
                // after it, so it becomes "12.34" with the cursor at the end. The setText call
                // runs this watcher again with the shorter text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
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

                // A leading zero not followed by a dot is dropped, so "07" becomes "7".
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_allowanceMoney.setText(s.subSequence(1, s.length()));
                        et_allowanceMoney.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works on a normalised copy: cut to two decimals, with a lone "." read as "0".
                CharSequence temp = null;
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        temp = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                    }
                }
                if (temp == null) {
                    if (StringUtil.isSame(s.toString(), ".")) {
                        temp = "0";
                    } else {
                        temp = s.toString();
                    }
                }

                // A positive allowance shows the item row; otherwise the row is hidden. When the
                // allowance is within the settlement amount, collection becomes settlement minus
                // allowance: settlement 100 and allowance 30 give 70, and an allowance equal to
                // the settlement passes and gives 0.
                if (MyIntegerUtils.parseDouble(temp.toString()) > 0) {
                    lr_allowanceProject.setVisibility(View.VISIBLE);
                } else {
                    lr_allowanceProject.setVisibility(View.GONE);
                }

                //如果折让金额大于结算金额
                if (MyIntegerUtils.parseDouble(temp.toString()) > MyIntegerUtils
                        .parseDouble(tv_settleMoney.getText().toString())) {
                    // Resetting to "0" runs the watcher again, which then sets the collection back
                    // to the full settlement amount.
                    ToastUtil.showToast("折让金额不能大于等于结算金额哦！");
                    et_allowanceMoney.setText("0");
                } else {
                    //(收款金额)结算金额-折让金额
                    tv_gatheringMoney.setText(MyDoubleUtils.sub(
                            tv_settleMoney.getText().toString(), temp.toString()));
                }
            }

        });
        // The item list is requested anew on each tap.
        tv_allowanceProject.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取折让项目
                getAllowanceProject();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_gathering.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getCommonActionGetAccAccounts(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK is blocked only while the item row is visible and no item is chosen.
                // Otherwise the allowance, minimum and remark texts go to the add request.
                if (lr_allowanceProject.getVisibility() == View.VISIBLE && StringUtil.isEmpty(tv_allowanceProject.getText().toString())) {
                    ToastUtil.showToast("请选择折让项目");
                } else {
                    //新增对账
                    getDebitBillActionAdd(et_allowanceMoney.getText().toString(),
                            et_minimumMoney.getText().toString(), et_remark.getText().toString(), dialog);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without sending anything. The stored customer and
                // creation data stay in the fields until the next reconciliation overwrites them.
                if (null != dialog && dialog.isShowing() && !activity.isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    //获取折让项目
    public void getAllowanceProject() {
        // Loads the allowance items through GetSuggestData, with data source expenses_item and an
        // empty keyword. GetAllowanceProject shows them in a popup.
        showLoadDialog();
        Paramats p = new Paramats("ReportsAction.GetSuggestData", mUser.rentid);
        p.setParameter("data_source", "expenses_item");
        p.setParameter("keyword", "");
        ApiCaller2 ac = new ApiCaller2(new GetAllowanceProject(activity));
        ac.entrace(Constant.getErpUrl(activity), p, activity, false);
    }

    /**
     * Lists each row's prodname in a bottom popup. Picking one writes the name into the dialog and
     * stores the id and prodname for the add request. A missing or empty data table shows a toast
     * and no popup.
     */
    private class GetAllowanceProject extends DefaultHttpCallback {

        public GetAllowanceProject(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            ReturnValue rv = (MyGsonUtils.parseJSON(result, ReturnValue.class));

            if (rv != null) {
                final List<Map<String, Object>> datas = rv.getDataTableFieldValue("data");

                if (null == datas || datas.size() == 0) {
                    ToastUtil.showToast("没有数据！");
                    return;
                }
                // 显示下拉列表框.
                final List<Object> listPupop = new ArrayList<Object>();
                listPupop.clear();
                for (int i = 0; i < datas.size(); i++) {
                    // A null prodname becomes an empty entry, so popup positions stay aligned with
                    // the rows of datas.
                    listPupop.add(datas.get(i).get("prodname") != null ? datas.get(i).get("prodname").toString() : "");
                }

                new SelectPicPopupWindow04(activity, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        tv_allowanceProject.setText(listPupop.get(pupPosition).toString());
                        expenses_item_id = datas.get(pupPosition).get("id") != null ? datas.get(pupPosition).get("id").toString() : "";
                        expenses_item_name = datas.get(pupPosition).get("prodname") != null ? datas.get(pupPosition).get("prodname").toString() : "";
                    }

                    @Override
                    public void failue() {
                    }
                }).showAtLocation(tv_allowanceProject, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue rv = (GsonUtil.getPerson(result, ReturnValue.class));
            if (rv != null) {
                ToastUtil.showToast(activity, rv.Message);
            } else {
                ToastUtil.showToast(activity, getString(R.string.server_error));
            }
        }
    }

    //查询账户信息
    private void getCommonActionGetAccAccounts(final View v) {
        // Loads the accounts with see_cf set to 1. The callback anchors its popup to the tapped
        // view v.
        showLoadDialog();
        Paramats p = new Paramats("CommonAction.GetAccAccounts", mUser.rentid);
        p.setParameter("see_cf", "1");
        ApiCaller2 ac = new ApiCaller2(new GetCommonActionGetAccAccounts(activity, v));
        ac.entrace(Constant.getErpUrl(activity), p, activity, false);
    }

    /**
     * Shows each account name from the dtAccount table in a popup. A pick sets tv_gathering and
     * stores the id and name for the add request and ReconciliationModle. No popup appears when
     * the table is missing or empty.
     */
    private class GetCommonActionGetAccAccounts extends DefaultHttpCallback {

        View v;

        public GetCommonActionGetAccAccounts(Context context, View v) {
            super(context);
            this.v = v;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            LogFactory.createLog().i(result);
            ReturnValue rv = (GsonUtil.getPerson(result, ReturnValue.class));
            final List<Map<String, Object>> data = rv.getDataTableFieldValue("dtAccount");

            // 显示下拉列表框.
            final List<Object> listPupop = new ArrayList<Object>();
            listPupop.clear();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    // Null names become empty entries to keep popup indexes aligned with data.
                    listPupop.add(data.get(i).get("name") != null ? data.get(i).get("name").toString() : "");
                }

                new SelectPicPopupWindow04(activity, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        tv_gathering.setText(listPupop.get(pupPosition).toString());
                        accid = data.get(pupPosition).get("id") != null ? data.get(pupPosition).get("id").toString() : ""; // 账户id
                        acc_name = data.get(pupPosition).get("name") != null ? data.get(pupPosition).get("name").toString() : "";
                    }

                    @Override
                    public void failue() {
                    }
                }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue rv = (GsonUtil.getPerson(result, ReturnValue.class));
            if (rv != null) {
                ToastUtil.showToast(activity, rv.Message);
            } else {
                ToastUtil.showToast(activity, getString(R.string.server_error));
            }
        }
    }

    // 新增对账
    public void getDebitBillActionAdd(String decamt, String acamt, String remark, Dialog dialog) {
        // Creates the reconciliation bill from fields filled earlier (customer, account, expense
        // item) plus the typed allowance and remark. The dates go out empty, and only type 5 range
        // filters are added, as in the creation-data request.
        showLoadDialog();
        Paramats p = new Paramats("DebitBillAction.Add", mUser.rentid);
        p.setParameter("search_key", activity.et_edit.getText().toString());
        p.setParameter("cust_id", cust_id);
        p.setParameter("cust_xid", cust_xid);
        p.setParameter("dec_amt", decamt);
        p.setParameter("begin_date", "");
        p.setParameter("end_date", "");
        p.setParameter("cust_name", cust_name);
        p.setParameter("acc_id", accid);
        if (map != null) {
            Iterator iter1 = map.entrySet().iterator();
            while (iter1.hasNext()) {
                Map.Entry entry1 = (Map.Entry) iter1.next();
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (((SaveSearchModel) entry1.getValue()).pag.equals(dynamicModles.get(i).getName())) {
                            p.setParameter("begin_" + dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).startJianQu);
                            p.setParameter("end_" + dynamicModles.get(i).getName(), ((SaveSearchModel) entry1.getValue()).endJianQu);
                        }
                    }
                }
            }
        }
        // These keep the last values picked in the item popup, which may come from an earlier
        // dialog.
        p.setParameter("expenses_item_id", expenses_item_id);
        p.setParameter("expenses_item_name", expenses_item_name);
        p.setParameter("lowest_amt", "");
        p.setParameter("remark", remark);
        p.setParameter("istest", (StringUtil.isContain("http://203.0.113.1:10004//Hosting/AppServer.asmx/", "203.0.113.2:10004")) ? "1" : "0");

        ApiCaller2 ac = new ApiCaller2(new GetDebitBillActionAdd(activity, dialog));
        ac.entrace(Constant.getErpUrl(activity), p, activity, false);
    }

    /**
     * On success, builds a ReconciliationModle from the response plus the stored customer, dates,
     * fee and account, opens ReconciliationActivity with it, then closes the dialog. On failure
     * the dialog stays open and a toast shows the reason.
     */
    private class GetDebitBillActionAdd extends DefaultHttpCallback {
        Dialog dialog;

        public GetDebitBillActionAdd(Context context, Dialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            ReturnValue rv = (MyGsonUtils.parseJSON(result, ReturnValue.class));
            if (rv != null) {
                String mid = rv.getDataFieldValue("mid");
                String docno = rv.getDataFieldValue("docno");
                String url = rv.getDataFieldValue("url");
                String bill_count = rv.getDataFieldValue("bill_count");
                String amt = rv.getDataFieldValue("amt");
                String decamt = rv.getDataFieldValue("decamt");
                String need_pay_amt = rv.getDataFieldValue("need_pay_amt");
                String pay_amt = rv.getDataFieldValue("pay_amt");

                ReconciliationModle reModle = new ReconciliationModle();
                reModle.cusName = cust_name;
                reModle.cusId = cust_id;
                reModle.mid = mid;
                reModle.docno = docno;
                reModle.url = url;
                reModle.bill_count = bill_count;
                reModle.amt = amt;
                reModle.decamt = decamt;
                reModle.need_pay_amt = need_pay_amt;
                reModle.pay_amt = pay_amt;
                // For example, amt 100 and decamt 30 give money 70.
                reModle.money = MyDoubleUtils.sub(reModle.amt, reModle.decamt);    //(收款金额)=结算金额-折让金额
                reModle.startdate = begin_date;
                reModle.enddate = end_date;
                reModle.cf_borne_handling_fee = cf_borne_handling_fee;
                reModle.customer_handling_fee = customer_handling_fee;
                reModle.accid = accid;
                reModle.acc_name = acc_name;
                Intent intent = new Intent(activity, ReconciliationActivity.class);
                intent.putExtra("reconciliationModle", reModle);
                startActivity(intent);
                if (null != dialog && dialog.isShowing() && !activity.isFinishing()) {
                    dialog.dismiss();
                }
            }


        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();

            ReturnValue rv = (GsonUtil.getPerson(result, ReturnValue.class));
            if (rv != null) {
                ToastUtil.showToast(activity, rv.Message);
            } else {
                ToastUtil.showToast(activity, getString(R.string.server_error));
            }
        }
    }

    /**
     * Stores the dates and handling-fee data from the response, then opens the dialog only when
     * amt parses above zero. An amt of 0, for example, shows a toast and no dialog, and the fields
     * keep the new values.
     */
    private class GetDebitBillActionGetDataForCreateDn extends DefaultHttpCallback {

        public GetDebitBillActionGetDataForCreateDn(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            ReturnValue rv = (MyGsonUtils.parseJSON(result, ReturnValue.class));
            if (rv != null) {
                String amt = rv.getDataFieldValue("amt");
                String bill_count = rv.getDataFieldValue("bill_count");
                begin_date = rv.getDataFieldValue("begin_date");
                end_date = rv.getDataFieldValue("end_date");
                cf_borne_handling_fee = rv.getDataFieldValue("cf_borne_handling_fee");
                customer_handling_fee = rv.getDataFieldValue("customer_handling_fee");

                if (MyIntegerUtils.parseDouble(amt) <= 0) {
                    ToastUtil.showToast("收款金额小于等于0，无法生成对账单！");
                    return;
                }
                showReconciliationDialog(amt, bill_count);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();

            ReturnValue rv = (GsonUtil.getPerson(result, ReturnValue.class));
            if (rv != null) {
                ToastUtil.showToast(activity, rv.Message);
            } else {
                ToastUtil.showToast(activity, getString(R.string.server_error));
            }
        }
    }
}
