/*
 * Shows a paged sales report inside a host XiaoShouActivity: a summary header row, then ten-row
 * pages fetched from the ReportsAction.SalesReport service. Each row is laid out for the report
 * dimension held in pupType. The date range, dimension, document kind and dynamic filters arrive
 * through onVisible, setMyTime, setAllMarkAllot, onActivityResult and a local broadcast, and each
 * path ends in getXiaoBiaoInfo. Tapping a row in the bill-aggregate or customer-summary dimension
 * opens a dialog whose own list loads drill-down rows through getZXShopInfo; while that dialog
 * shows, onRefresh, onLoadMore and onItemClick act on the dialog list instead of the main one. The
 * host's isButtonClick flag gates both request methods: it is cleared when a request goes out and
 * set again by every callback, so in this class no second request starts while one is pending.
 */
package com.synetec.handscannerupdate.statistics;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.market.MarkInfoActivity;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.mymodle.XiaoShouBiaoModle;
import com.synetec.handscannerupdate.statistics.adapter.MyAdapter_ZX;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the pull listener, click listener and item click listener for both the main list and the
 * dialog list. Each shared callback therefore checks whether dialogHandle is showing to decide
 * which list it serves.
 */
public class XiaoShouFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {
    View view;
    XListView xListView;
    /**
     * The drill-down list inside the dialog. It is assigned only in lisnerItemZX, so onLoad and
     * the drill-down callbacks need a dialog to have been built first.
     */
    XListView xLv;
    ImageView img_top;
    //是否可见
    boolean isVisibleToUser;
    /**
     * Document-kind filter set by the header tabs: empty for all, SS or SL. It starts null and
     * goes through StringUtil.ifNull when sent.
     */
    String docType;
    /**
     * Report dimension. It is sent as the request type and lets getView pick each row's layout.
     * setAllMarkAllot and the broadcast receiver replace it.
     */
    String pupType = "CustomerSummary";
    //请求网络
    int page = 1;
    /**
     * Rows of the main list. Adapter position p shows element p - 1, because position 0 is always
     * the summary header.
     */
    List<XiaoShouBiaoModle> xiaoShouBiaoModles = new ArrayList<>();
    /**
     * Summary rows from the dtSummary table. Only the first map feeds the header.
     */
    List<Map<String, Object>> titleMaps = new ArrayList<>();
    /**
     * Saved dynamic filters keyed by Integer, read together with dynamicModles: each entry's pag
     * value is matched against a control name.
     */
    Map<Integer, SaveSearchModel> map;
    /**
     * Dynamic filter controls delivered with the saved filters. Their ctrlType decides which
     * request parameters a matching entry becomes.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    /**
     * Named date range sent whenever the host is not on its custom-range page 4. onVisible sets
     * it.
     */
    String dateType = "";
    /**
     * Adapter view types: TYPE_1 is the summary header at position 0, and TYPE_2 is every data
     * row.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    MyAdapter1 mAdapter1;
    /**
     * Custom range set through setMyTime. It is sent only while XiaoShouActivity.pag is 4.
     */
    String specialStartDate = "";
    String specialEndDate = "";
    //1代表第一页数据2代表操作上啦后网络请求的数据
    //区分上拉下拉
    int isRefLodPag = 1;
    /**
     * Optional sort key, added to a request only when non-empty.
     */
    String orderByType;
    //获取门店
    String islowerchain;
    /**
     * Optional listener, notified from both the success and the failure callback of the main-list
     * request.
     */
    IGetSucessInface iGetSucessInface;
    /**
     * Rows of the drill-down dialog. myAdapter_zx is built over this same list object, so clearing
     * or filling it changes what that adapter shows.
     */
    List<Object> mList= new ArrayList<>();
    /**
     * Host activity captured in onAttach. Its isButtonClick flag gates every request this class
     * sends.
     */
    XiaoShouActivity activity;
    /**
     * Drill-down page index. onRefresh resets it to 1 while the dialog shows, and onLoadMore
     * raises it.
     */
    public int page_zx=1;
    /**
     * First-load overlay inside the dialog. Both drill-down callbacks hide it.
     */
    RelativeLayout mRlFirstLoad;
    /**
     * Loading and retry areas of the dialog overlay. getZXShopInfo hides the first and shows the
     * second when the device is offline.
     */
    RelativeLayout rlLoad;
    RelativeLayout rlClick;
    MyAdapter_ZX myAdapter_zx;
    /**
     * Drill-down dialog. Whether it is showing decides which list every shared callback serves.
     */
    Dialog dialogHandle;
    /**
     * Sent with every request. setAllMarkAllot keeps the current value when it is passed "-1".
     */
    String distinguishType = "0";
    private int isGiftStatus = 0;

    @Override
    public void onAttach(Activity activity) {
        // The cast below requires the host to be a XiaoShouActivity; any other host makes it throw
        // ClassCastException when the fragment attaches.
        super.onAttach(activity);
        this.activity = ((XiaoShouActivity) activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before onVisible so that its view check passes. If setUserVisibleHint
        // has already marked the fragment visible, this call starts the first load for the host's
        // current date page.
        view = inflater.inflate(R.layout.frament_u_xiaoshou, container, false);
        initView();
        onVisible(XiaoShouActivity.pag);
        return view;
    }

    /**
     * Wires the main list to this fragment for pull refresh, load more and item clicks. It also
     * builds the drill-down adapter over mList before any dialog exists, so the adapter can be
     * reattached to each new dialog.
     */
    public void initView() {
        img_top = (ImageView) view.findViewById(R.id.img_top);
        img_top.setOnClickListener(this);
        xListView = view.findViewById(R.id.xlistView);
        mAdapter1 = new MyAdapter1();
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setAdapter(mAdapter1);
        xListView.setOnItemClickListener(this);
        myAdapter_zx = new MyAdapter_ZX(getActivity(), mList);
    }

    /**
     * Set true by setUserVisibleHint for date pages 0 to 3 and never cleared in this class. Until
     * it is true, onVisible does nothing.
     */
    boolean isvisible = false;

    /**
     * Maps the host page to a named range and restarts from page 1 in replace mode: 0 is now, 1
     * yesterday, 2 thisweek, 3 thismonth. Any other value, such as the custom-range page 4, sends
     * nothing from here.
     */
    public void onVisible(int pag) {
        if (isvisible && view != null) {
            if (pag == 0) {
                isRefLodPag = 1;
                page = 1;
                dateType = "now";
                getXiaoBiaoInfo(page, "now");
            } else if (pag == 1) {
                isRefLodPag = 1;
                page = 1;
                dateType = "yesterday";
                getXiaoBiaoInfo(page, "yesterday");
            } else if (pag == 2) {
                isRefLodPag = 1;
                page = 1;
                dateType = "thisweek";
                getXiaoBiaoInfo(page, "thisweek");
            } else if (pag == 3) {
                isRefLodPag = 1;
                page = 1;
                dateType = "thismonth";
                getXiaoBiaoInfo(page, "thismonth");
            }
        }
    }

    /**
     * Registers the listener that both GetXiaoBiaoInfo callbacks notify.
     */
    public void setIGetSucessInface(IGetSucessInface iGetSucessInface) {
        this.iGetSucessInface = iGetSucessInface;
    }

    //判断是否可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible on date pages 0 to 3 marks the fragment ready and loads that range;
        // page 4 sends nothing from here. If this runs before onCreateView, onVisible returns
        // because view is still null, and onCreateView repeats the call once the list exists.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (XiaoShouActivity.pag == 0) {
                isvisible = true;
                onVisible(0);
            } else if (XiaoShouActivity.pag == 1) {
                isvisible = true;
                onVisible(1);
            } else if (XiaoShouActivity.pag == 2) {
                isvisible = true;
                onVisible(2);
            } else if (XiaoShouActivity.pag == 3) {
                isvisible = true;
                onVisible(3);
            }
        }
    }

    /**
     * Adapter for the main list. Position 0 is always the summary header, and every later position
     * shows xiaoShouBiaoModles.get(position - 1).
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            // One more than the row count, so the header still shows when no rows have loaded; an
            // empty list gives a count of 1.
            return xiaoShouBiaoModles.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Rows are read straight from xiaoShouBiaoModles, so getItem and getItemId carry no
            // data.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Two view types keep recycled header views and row views apart, so a recycled
            // convertView always matches the type it is rebound as.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view gets a holder built from the layout for its type and stored as its tag. A
            // recycled view already carries its holder, and the switch below reads the holder back
            // from the tag in both cases.
            int type = getItemViewType(position);
            if (null == convertView) {
                ViewHolder holder = null;
                if (type == TYPE_1) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_xiaoshouhead, null);
                    holder.tv_all = (TextView) convertView.findViewById(R.id.tv_all);
                    holder.tv_mark = (TextView) convertView.findViewById(R.id.tv_mark);
                    holder.tv_stkAllot = (TextView) convertView.findViewById(R.id.tv_stkAllot);
                    holder.v_all = convertView.findViewById(R.id.v_all);
                    holder.v_mark = convertView.findViewById(R.id.v_mark);
                    holder.v_stkAllot = convertView.findViewById(R.id.v_stkAllot);
                    holder.tv_chuMoney = (TextView) convertView.findViewById(R.id.chuMoney);
                    holder.tv_total_quantity = (TextView) convertView.findViewById(R.id.tv_total_quantity);
                    holder.tv_zongShouMoney = (TextView) convertView.findViewById(R.id.zongShouMoney);
                    holder.tv_zongZhiMoney = (TextView) convertView.findViewById(R.id.zongZhiMoney);
                    holder.tv_zongJieMoney = (TextView) convertView.findViewById(R.id.zongJieMoney);
                    holder.tv_chuMoneyName = (TextView) convertView.findViewById(R.id.chuMoneyName);
                    holder.lr_cusNums = (LinearLayout) convertView.findViewById(R.id.lr_cusNums);
                    holder.tv_cusNums = (TextView) convertView.findViewById(R.id.tv_cusNums);
                    holder.v_cusNums = convertView.findViewById(R.id.v_cusNums);
                    holder.tv_total_quantity_name = (TextView) convertView.findViewById(R.id.tv_total_quantity_name);
                    holder.tv_zongShouMoneyName = (TextView) convertView.findViewById(R.id.zongShouMoneyName);
                    holder.tv_zongZhiMoneyName = (TextView) convertView.findViewById(R.id.zongZhiMoneyName);
                    holder.tv_zongJieMoneyName = (TextView) convertView.findViewById(R.id.zongJieMoneyName);
                    convertView.setTag(holder);//绑定ViewHolder对象
                } else if (type == TYPE_2) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_xiaoshou, null);
                    holder.keName = (TextView) convertView.findViewById(R.id.keName);
                    holder.tv_creatername = (TextView) convertView.findViewById(R.id.tv_creatername);
                    holder.xiaoShouErDu = (TextView) convertView.findViewById(R.id.xiaoShouErDu);
                    holder.dingDan = (TextView) convertView.findViewById(R.id.dingDan);
                    holder.pinZhong = (TextView) convertView.findViewById(R.id.pinZhong);
                    holder.shuLiang = (TextView) convertView.findViewById(R.id.shuLiang);
                    holder.maoLv = (TextView) convertView.findViewById(R.id.maoLv);
                    holder.lr_tanChuCeng = (LinearLayout) convertView.findViewById(R.id.lr_tanChuCeng);
                    holder.lr_tanChu = (LinearLayout) convertView.findViewById(R.id.lr_tanChu);
                    holder.caiGouChengBen = (TextView) convertView.findViewById(R.id.caiGouChengBen);
                    holder.maoLv1 = (TextView) convertView.findViewById(R.id.maoLv1);
                    holder.maoLiLv = (TextView) convertView.findViewById(R.id.maoLiLv);
                    holder.lr_mingXi = (LinearLayout) convertView.findViewById(R.id.lr_mingXi);
                    holder.mingXi_danType = (TextView) convertView.findViewById(R.id.mingXi_danType);
                    holder.mingXi_danHao = (TextView) convertView.findViewById(R.id.mingXi_danHao);
                    holder.mingXi_keName = (TextView) convertView.findViewById(R.id.mingXi_keName);
                    holder.danJu_danType = (TextView) convertView.findViewById(R.id.danJu_danType);
                    holder.mingXi_xiaoShouEr = (TextView) convertView.findViewById(R.id.mingXi_xiaoShouEr);
                    convertView.setTag(holder);//绑定ViewHolder对象
                }

            } else {
                if (type == TYPE_1) {
                    ViewHolder holder = (ViewHolder) convertView.getTag();
                } else if (type == TYPE_2) {
                    ViewHolder holder = (ViewHolder) convertView.getTag();
                }
            }
            switch (type) {
                case TYPE_1: {
                    ViewHolder holder = (ViewHolder) convertView.getTag();
                    holder.tv_chuMoneyName.setText("品种");
                    holder.tv_total_quantity_name.setText("数量");
                    // isTaxrate comes from AppContext and defaults to "0" when absent. Only "1"
                    // switches the sales label to the tax-exclusive wording.
                    if (StringUtil.isSame(AppContext.getInstance().get("isTaxrate") != null ? AppContext.getInstance().get("isTaxrate").toString() : "0", "1")) {
                        holder.tv_zongShouMoneyName.setText("不含税销售额");
                    } else {
                        holder.tv_zongShouMoneyName.setText("销售额");
                    }
                    holder.tv_zongZhiMoneyName.setText("毛利");
                    holder.tv_zongJieMoneyName.setText("毛利率");

                    // With no summary rows, the counts show 0 and the money fields are blank.
                    // Otherwise only keys present in the first summary map overwrite their views,
                    // so an absent key keeps whatever this recycled header last showed.
                    if (titleMaps != null && titleMaps.size() == 0) {
                        holder.tv_chuMoney.setText("0");
                        holder.tv_total_quantity.setText("0");
                        holder.tv_zongShouMoney.setText("");
                        holder.tv_zongZhiMoney.setText("");
                        holder.tv_zongJieMoney.setText("");
                    } else if (titleMaps != null) {
                        Map<String, Object> stringObjectMap = titleMaps.get(0);
                        if (stringObjectMap.get("tlpz") != null) {
                            // subZeroAndDot is applied to the variety count only; quantity and
                            // money values are shown as received.
                            MyTextUtils.setText(holder.tv_chuMoney, StringUtil.subZeroAndDot(stringObjectMap.get("tlpz").toString()));
                        }
                        if (stringObjectMap.get("tlqty") != null) {
                            MyTextUtils.setText(holder.tv_total_quantity, stringObjectMap.get("tlqty").toString());
                        }
                        if (stringObjectMap.get("tlamt") != null) {
                            MyTextUtils.setText(holder.tv_zongShouMoney, stringObjectMap.get("tlamt").toString());
                        }
                        if (stringObjectMap.get("tlml") != null) {
                            MyTextUtils.setText(holder.tv_zongZhiMoney, stringObjectMap.get("tlml").toString());
                        }
                        // mlamt is a ratio shown as a percent. A value containing * is shown as a
                        // lone *. Any other value is multiplied by 100 through MyDoubleUtils
                        // before % is appended, so 0.25 shows as 25 followed by %, in whatever
                        // format multiplyDouble returns.
                        if (stringObjectMap.get("mlamt") != null) {
                            String mlamt = stringObjectMap.get("mlamt").toString();
                            if (!TextUtils.isEmpty(mlamt)) {
                                if (StringUtil.isContain(mlamt,"*")){
                                    MyTextUtils.setText(holder.tv_zongJieMoney,"*");
                                }else {
                                    MyTextUtils.setText(holder.tv_zongJieMoney, MyDoubleUtils.multiplyDouble(mlamt, "100") + "%");
                                }

                            }
                        }
                    }
                    // The customer-count row shows only in the customer-summary dimension. With no
                    // summary rows, its text keeps its previous value.
                    if (StringUtil.isSame(pupType, "CustomerSummary")) {
                        holder.lr_cusNums.setVisibility(View.VISIBLE);
                        holder.v_cusNums.setVisibility(View.VISIBLE);
                        if (titleMaps != null && titleMaps.size() != 0) {
                            holder.tv_cusNums.setText(StringUtil.parseEmptyNumber(titleMaps.get(0).get("customercount") != null ? titleMaps.get(0).get("customercount").toString() : ""));
                        }
                    } else {
                        holder.lr_cusNums.setVisibility(View.GONE);
                        holder.v_cusNums.setVisibility(View.GONE);
                    }
                    // These listeners are attached again on every bind of row 0. Each tab click
                    // highlights its own label and reloads from page 1 with the current date range.
                    holder.tv_all.setOnClickListener(v -> {
                        //全部
                        holder.tv_all.setTextColor(getActivity().getResources().getColor(R.color.color_juse));
                        // Each tab paints its own label in the highlight colour, paints the others
                        // dark and shows only its own underline, so exactly one tab looks selected
                        // after any click.
                        holder.tv_mark.setTextColor(getActivity().getResources().getColor(R.color.color_danBlack));
                        holder.tv_stkAllot.setTextColor(getActivity().getResources().getColor(R.color.color_danBlack));
                        holder.v_all.setVisibility(View.VISIBLE);
                        holder.v_mark.setVisibility(View.INVISIBLE);
                        holder.v_stkAllot.setVisibility(View.INVISIBLE);
                        docType = "";
                        onRefresh();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    holder.tv_mark.setOnClickListener(v -> {
                        //销售
                        holder.tv_all.setTextColor(getActivity().getResources().getColor(R.color.color_danBlack));
                        holder.tv_mark.setTextColor(getActivity().getResources().getColor(R.color.color_juse));
                        holder.tv_stkAllot.setTextColor(getActivity().getResources().getColor(R.color.color_danBlack));
                        holder.v_all.setVisibility(View.INVISIBLE);
                        holder.v_mark.setVisibility(View.VISIBLE);
                        holder.v_stkAllot.setVisibility(View.INVISIBLE);
                        docType = "SS";
                        onRefresh();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    holder.tv_stkAllot.setOnClickListener(v -> {
                        //退货
                        holder.tv_all.setTextColor(getActivity().getResources().getColor(R.color.color_danBlack));
                        holder.tv_mark.setTextColor(getActivity().getResources().getColor(R.color.color_danBlack));
                        holder.tv_stkAllot.setTextColor(getActivity().getResources().getColor(R.color.color_juse));
                        holder.v_all.setVisibility(View.INVISIBLE);
                        holder.v_mark.setVisibility(View.INVISIBLE);
                        holder.v_stkAllot.setVisibility(View.VISIBLE);
                        docType = "SL";
                        onRefresh();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    break;
                }
                case TYPE_2: {
                    ViewHolder holder = (ViewHolder) convertView.getTag();
                    // Rows bind only when data exists. Each dimension sets the visibility of every
                    // view explicitly, because a recycled row may last have been bound for another
                    // dimension.
                    if (xiaoShouBiaoModles.size() != 0) {
                        // An empty pupType is the per-line detail view that the bill drill-down
                        // requests. It shows product code and name, date, bill type, bill number,
                        // customer, and quantity times unit price.
                        if ("".equals(pupType)) {
                            holder.danJu_danType.setVisibility(View.GONE);
                            holder.keName.setVisibility(View.VISIBLE);
                            holder.tv_creatername.setVisibility(View.GONE);
                            holder.xiaoShouErDu.setVisibility(View.VISIBLE);
                            holder.lr_mingXi.setVisibility(View.VISIBLE);
                            holder.mingXi_danType.setVisibility(View.VISIBLE);
                            holder.mingXi_danHao.setVisibility(View.VISIBLE);
                            holder.mingXi_keName.setVisibility(View.VISIBLE);
                            holder.mingXi_xiaoShouEr.setVisibility(View.GONE);
                            holder.dingDan.setVisibility(View.VISIBLE);
                            holder.pinZhong.setVisibility(View.VISIBLE);
                            holder.shuLiang.setVisibility(View.VISIBLE);
                            holder.maoLv.setVisibility(View.GONE);
                            holder.keName.setText(xiaoShouBiaoModles.get(position - 1).getProdcode() + "  " + xiaoShouBiaoModles.get(position - 1).getProdname());
                            holder.xiaoShouErDu.setText(StringUtil.ifNull(xiaoShouBiaoModles.get(position - 1).getCdates()));
                            //明细
                            holder.mingXi_danType.setText(xiaoShouBiaoModles.get(position - 1).getBillname());
                            holder.mingXi_danHao.setText(xiaoShouBiaoModles.get(position - 1).getDocno());
                            holder.mingXi_keName.setText(xiaoShouBiaoModles.get(position - 1).getCustomername());
                            // String.format fills the resource template and Html.fromHtml renders
                            // its markup. Here the argument is quantity * price: a qty of 3 and a
                            // price of 12.5 give "3*12.5".
                            holder.dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragment_sale_volume_and_price
                                    ), xiaoShouBiaoModles.get(position - 1).getQty() + "*" + xiaoShouBiaoModles.get(position - 1).getOrprice())));
                            holder.pinZhong.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_gross_profit
                                    ), xiaoShouBiaoModles.get(position - 1).getMlamt())));
                            holder.shuLiang.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_volume
                                    ), xiaoShouBiaoModles.get(position - 1).getTloamt())));
                            holder.caiGouChengBen.setText(xiaoShouBiaoModles.get(position - 1).getTlfamt());
                            holder.maoLv1.setText(xiaoShouBiaoModles.get(position - 1).getMlamt());
                            // The row's margin ratio follows the same rule as the header: a value
                            // containing * stays a lone *, and anything else is multiplied by 100
                            // and suffixed with %. Every branch below repeats this rule.
                            String mlamtper = xiaoShouBiaoModles.get(position - 1).mlamtper;
                            if (StringUtil.isContain(mlamtper, "*")) {
                                holder.maoLiLv.setText("*");
                            } else {
                                holder.maoLiLv.setText(MyDoubleUtils.multiplyDouble(mlamtper, "100") + "%");
                            }
                        } else if ("BillAggregate".equals(pupType)) {
                            //"单据合计"
                            holder.danJu_danType.setVisibility(View.VISIBLE);
                            // Bill totals show the bill type label, the bill number, the creator
                            // in full-width brackets when present, the customer, the amount and
                            // the variety count. Tapping such a row opens a drill-down dialog of
                            // its detail lines.
                            holder.keName.setVisibility(View.VISIBLE);
                            holder.tv_creatername.setVisibility(View.VISIBLE);
                            holder.xiaoShouErDu.setVisibility(View.VISIBLE);
                            holder.lr_mingXi.setVisibility(View.VISIBLE);
                            holder.mingXi_danType.setVisibility(View.GONE);
                            holder.mingXi_danHao.setVisibility(View.VISIBLE);
                            holder.mingXi_keName.setVisibility(View.GONE);
                            holder.mingXi_xiaoShouEr.setVisibility(View.VISIBLE);
                            holder.dingDan.setVisibility(View.VISIBLE);
                            holder.pinZhong.setVisibility(View.INVISIBLE);
                            holder.shuLiang.setVisibility(View.INVISIBLE);
                            holder.maoLv.setVisibility(View.VISIBLE);
                            holder.danJu_danType.setText(xiaoShouBiaoModles.get(position - 1).getBtname());
                            holder.keName.setText(xiaoShouBiaoModles.get(position - 1).getDocno());
                            // An empty creator name clears the text, so a recycled row never keeps
                            // another bill's creator.
                            if (!StringUtil.isEmpty(xiaoShouBiaoModles.get(position - 1).creatername)) {
                                holder.tv_creatername.setText("（" + xiaoShouBiaoModles.get(position - 1).creatername + "）");
                            } else {
                                holder.tv_creatername.setText("");
                            }
                            holder.xiaoShouErDu.setText(StringUtil.ifNull(xiaoShouBiaoModles.get(position - 1).getCdates()));
                            holder.mingXi_danHao.setText(xiaoShouBiaoModles.get(position - 1).getCustomername());
                            holder.mingXi_xiaoShouEr.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_volume
                                    ), StringUtil.ifNull(xiaoShouBiaoModles.get(position - 1).getTlamt()))));
                            holder.dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_varieties
                                    ), StringUtil.ifNull(StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getDetails())))));
                            // With tax-rate mode on (isTaxrate "1"), the profit line uses the
                            // tax-exclusive template with extax_tloamt; otherwise it shows mlamt.
                            // Every summary dimension below repeats this switch.
                            String isTaxrate = AppContext.getInstance().get("isTaxrate") != null ? AppContext.getInstance().get("isTaxrate").toString() : "0";
                            if (StringUtil.isSame(isTaxrate, "1")) {
                                holder.maoLv.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_gross_profit_up
                                        ), xiaoShouBiaoModles.get(position - 1).getExtax_tloamt())));

                            } else {
                                holder.maoLv.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_gross_profit
                                        ), xiaoShouBiaoModles.get(position - 1).getMlamt())));
                            }
                            holder.caiGouChengBen.setText(xiaoShouBiaoModles.get(position - 1).getTlfamt());
                            holder.maoLv1.setText(xiaoShouBiaoModles.get(position - 1).getMlamt());
                            String mlamtper = xiaoShouBiaoModles.get(position - 1).mlamtper;
                            if (StringUtil.isContain(mlamtper, "*")) {
                                holder.maoLiLv.setText("*");
                            } else {
                                holder.maoLiLv.setText(MyDoubleUtils.multiplyDouble(mlamtper, "100") + "%");
                            }
                        } else if ("CommoditySummary".equals(pupType)) {
                            //商品汇总
                            holder.danJu_danType.setVisibility(View.GONE);
                            // Per-product totals show product code and name, amount, bill count
                            // and quantity. Here the amount goes to getString as its format
                            // argument, and the result then passes through String.format with no
                            // further arguments.
                            holder.keName.setVisibility(View.VISIBLE);
                            holder.tv_creatername.setVisibility(View.GONE);
                            holder.xiaoShouErDu.setVisibility(View.VISIBLE);
                            holder.lr_mingXi.setVisibility(View.GONE);
                            holder.mingXi_danType.setVisibility(View.GONE);
                            holder.mingXi_danHao.setVisibility(View.GONE);
                            holder.mingXi_keName.setVisibility(View.GONE);
                            holder.mingXi_xiaoShouEr.setVisibility(View.GONE);
                            holder.dingDan.setVisibility(View.VISIBLE);
                            holder.pinZhong.setVisibility(View.VISIBLE);
                            holder.shuLiang.setVisibility(View.INVISIBLE);
                            holder.maoLv.setVisibility(View.VISIBLE);
                            holder.keName.setText(xiaoShouBiaoModles.get(position - 1).getProdcode() + "  " + xiaoShouBiaoModles.get(position - 1).getProdname());
                            holder.xiaoShouErDu.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_volume, xiaoShouBiaoModles.get(position - 1).getTlamt()
                                    ))));
                            holder.dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_order
                                    ), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getTlbillnum()))));
                            holder.pinZhong.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_shelves_number
                                    ), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getTlqty()))));
                            String isTaxrate = AppContext.getInstance().get("isTaxrate") != null ? AppContext.getInstance().get("isTaxrate").toString() : "0";
                            if (StringUtil.isSame(isTaxrate, "1")) {
                                holder.maoLv.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_gross_profit_up
                                        ), xiaoShouBiaoModles.get(position - 1).getExtax_tloamt())));

                            } else {
                                holder.maoLv.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_gross_profit
                                        ), xiaoShouBiaoModles.get(position - 1).getMlamt())));
                            }

                            holder.caiGouChengBen.setText(xiaoShouBiaoModles.get(position - 1).getTlfamt());
                            holder.maoLv1.setText(xiaoShouBiaoModles.get(position - 1).getMlamt());
                            String mlamtper = xiaoShouBiaoModles.get(position - 1).mlamtper;
                            if (StringUtil.isContain(mlamtper, "*")) {
                                holder.maoLiLv.setText("*");
                            } else {
                                holder.maoLiLv.setText(MyDoubleUtils.multiplyDouble(mlamtper, "100") + "%");
                            }
                        } else if ("ProdtypeSummary".equals(pupType) || "brandsummary".equals(pupType)) {
                            //品类品牌汇总
                            holder.danJu_danType.setVisibility(View.GONE);
                            // Category and brand totals share one layout. brandsummary names the
                            // row by brandname, and ProdtypeSummary by menuname.
                            holder.keName.setVisibility(View.VISIBLE);
                            holder.tv_creatername.setVisibility(View.GONE);
                            holder.xiaoShouErDu.setVisibility(View.VISIBLE);
                            holder.lr_mingXi.setVisibility(View.GONE);
                            holder.mingXi_danType.setVisibility(View.GONE);
                            holder.mingXi_danHao.setVisibility(View.GONE);
                            holder.mingXi_keName.setVisibility(View.GONE);
                            holder.mingXi_xiaoShouEr.setVisibility(View.GONE);
                            holder.dingDan.setVisibility(View.VISIBLE);
                            holder.pinZhong.setVisibility(View.VISIBLE);
                            holder.shuLiang.setVisibility(View.INVISIBLE);
                            holder.maoLv.setVisibility(View.VISIBLE);
                            if ("brandsummary".equals(pupType)) {
                                // A null brandname or menuname is passed to setText as is.
                                holder.keName.setText(xiaoShouBiaoModles.get(position - 1).brandname);
                            } else {
                                holder.keName.setText(xiaoShouBiaoModles.get(position - 1).menuname);
                            }
                            holder.xiaoShouErDu.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_volume, xiaoShouBiaoModles.get(position - 1).getTlamt()
                                    ))));
                            holder.dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_order
                                    ), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getTlbillnum()))));
                            holder.pinZhong.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_shelves_number
                                    ), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getTlqty()))));
                            String isTaxrate = AppContext.getInstance().get("isTaxrate") != null ? AppContext.getInstance().get("isTaxrate").toString() : "0";
                            if (StringUtil.isSame(isTaxrate, "1")) {
                                holder.maoLv.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_gross_profit_up
                                        ), xiaoShouBiaoModles.get(position - 1).getExtax_tloamt())));

                            } else {
                                holder.maoLv.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_gross_profit
                                        ), xiaoShouBiaoModles.get(position - 1).getMlamt())));
                            }

                            holder.caiGouChengBen.setText(xiaoShouBiaoModles.get(position - 1).getTlfamt());
                            holder.maoLv1.setText(xiaoShouBiaoModles.get(position - 1).getMlamt());
                            String mlamtper = xiaoShouBiaoModles.get(position - 1).mlamtper;
                            if (StringUtil.isContain(mlamtper, "*")) {
                                holder.maoLiLv.setText("*");
                            } else {
                                holder.maoLiLv.setText(MyDoubleUtils.multiplyDouble(mlamtper, "100") + "%");
                            }
                        } else if ("CustomerSummary".equals(pupType)) {
                            //客户汇总
                            holder.danJu_danType.setVisibility(View.GONE);
                            // Customer rows use tlbill and tlpz for bill count and varieties,
                            // where the product layout uses tlbillnum and tlqty. A row with a
                            // customerid opens a dialog of that customer's bills.
                            holder.keName.setVisibility(View.VISIBLE);
                            holder.tv_creatername.setVisibility(View.GONE);
                            holder.xiaoShouErDu.setVisibility(View.VISIBLE);
                            holder.lr_mingXi.setVisibility(View.GONE);
                            holder.mingXi_danType.setVisibility(View.GONE);
                            holder.mingXi_danHao.setVisibility(View.GONE);
                            holder.mingXi_keName.setVisibility(View.GONE);
                            holder.mingXi_xiaoShouEr.setVisibility(View.GONE);
                            holder.dingDan.setVisibility(View.VISIBLE);
                            holder.pinZhong.setVisibility(View.VISIBLE);
                            holder.shuLiang.setVisibility(View.INVISIBLE);
                            holder.maoLv.setVisibility(View.VISIBLE);
                            holder.keName.setText(xiaoShouBiaoModles.get(position - 1).getCustomername());
                            holder.xiaoShouErDu.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_volume, xiaoShouBiaoModles.get(position - 1).getTlamt()
                                    ))));
                            holder.dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_order
                                    ), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getTlbill()))));
                            holder.pinZhong.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_varieties
                                    ), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getTlpz()))));
                            String isTaxrate = AppContext.getInstance().get("isTaxrate") != null ? AppContext.getInstance().get("isTaxrate").toString() : "0";
                            if (StringUtil.isSame(isTaxrate, "1")) {
                                holder.maoLv.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_gross_profit_up
                                        ), xiaoShouBiaoModles.get(position - 1).getExtax_tloamt())));

                            } else {
                                holder.maoLv.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_gross_profit
                                        ), xiaoShouBiaoModles.get(position - 1).getMlamt())));
                            }
                            holder.caiGouChengBen.setText(xiaoShouBiaoModles.get(position - 1).getTlfamt());
                            holder.maoLv1.setText(xiaoShouBiaoModles.get(position - 1).getMlamt());
                            String mlamtper = xiaoShouBiaoModles.get(position - 1).mlamtper;
                            if (StringUtil.isContain(mlamtper, "*")) {
                                holder.maoLiLv.setText("*");
                            } else {
                                holder.maoLiLv.setText(MyDoubleUtils.multiplyDouble(mlamtper, "100") + "%");
                            }
                        } else if ("SalesmenSummary".equals(pupType) || "salsalemensummary".equals(pupType) || "cusdepartmentsummary".equals(pupType)
                                || "salcreatesummary".equals(pupType) || "billdepartmentsummary".equals(pupType)) {
                            //业务员汇总//销售汇总//客户部门汇总//单据业务员汇总//单据部门汇总
                            holder.danJu_danType.setVisibility(View.GONE);
                            // Five dimensions share this layout and differ only in the name
                            // column: the customer department for cusdepartmentsummary, the bill
                            // department for billdepartmentsummary, and the username for the other
                            // three.
                            holder.keName.setVisibility(View.VISIBLE);
                            holder.tv_creatername.setVisibility(View.GONE);
                            holder.xiaoShouErDu.setVisibility(View.VISIBLE);
                            holder.lr_mingXi.setVisibility(View.GONE);
                            holder.mingXi_danType.setVisibility(View.GONE);
                            holder.mingXi_danHao.setVisibility(View.GONE);
                            holder.mingXi_keName.setVisibility(View.GONE);
                            holder.mingXi_xiaoShouEr.setVisibility(View.GONE);
                            holder.dingDan.setVisibility(View.VISIBLE);
                            holder.pinZhong.setVisibility(View.VISIBLE);
                            holder.shuLiang.setVisibility(View.INVISIBLE);
                            holder.maoLv.setVisibility(View.VISIBLE);
                            if ("cusdepartmentsummary".equals(pupType)) {//客户部门汇总
                                holder.keName.setText(xiaoShouBiaoModles.get(position - 1).mdepartmentname);
                            } else if ("billdepartmentsummary".equals(pupType)) {//单据部门汇总
                                holder.keName.setText(xiaoShouBiaoModles.get(position - 1).getDepartmentname());
                            } else {
                                holder.keName.setText(xiaoShouBiaoModles.get(position - 1).getUsername());
                            }
                            holder.xiaoShouErDu.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_volume, xiaoShouBiaoModles.get(position - 1).getTlamt()
                                    ))));
                            holder.dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_order
                                    ), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getTlbill()))));
                            holder.pinZhong.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_varieties
                                    ), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getTlpz()))));
                            String isTaxrate = AppContext.getInstance().get("isTaxrate") != null ? AppContext.getInstance().get("isTaxrate").toString() : "0";
                            if (StringUtil.isSame(isTaxrate, "1")) {
                                holder.maoLv.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_gross_profit_up
                                        ), xiaoShouBiaoModles.get(position - 1).getExtax_tloamt())));

                            } else {
                                holder.maoLv.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_gross_profit
                                        ), xiaoShouBiaoModles.get(position - 1).getMlamt())));
                            }
                            holder.caiGouChengBen.setText(xiaoShouBiaoModles.get(position - 1).getTlfamt());
                            holder.maoLv1.setText(xiaoShouBiaoModles.get(position - 1).getMlamt());
                            String mlamtper = xiaoShouBiaoModles.get(position - 1).mlamtper;
                            if (StringUtil.isContain(mlamtper, "*")) {
                                holder.maoLiLv.setText("*");
                            } else {
                                holder.maoLiLv.setText(MyDoubleUtils.multiplyDouble(mlamtper, "100") + "%");
                            }
                        } else if ("StoreSummary".equals(pupType)) {
                            // Store rows show the chain name with the same figures as the customer
                            // layout. A pupType that matches none of these branches leaves the
                            // row's views as last bound.
                            holder.danJu_danType.setVisibility(View.GONE);
                            holder.keName.setVisibility(View.VISIBLE);
                            holder.tv_creatername.setVisibility(View.GONE);
                            holder.xiaoShouErDu.setVisibility(View.VISIBLE);
                            holder.lr_mingXi.setVisibility(View.GONE);
                            holder.mingXi_danType.setVisibility(View.GONE);
                            holder.mingXi_danHao.setVisibility(View.GONE);
                            holder.mingXi_keName.setVisibility(View.GONE);
                            holder.mingXi_xiaoShouEr.setVisibility(View.GONE);
                            holder.dingDan.setVisibility(View.VISIBLE);
                            holder.pinZhong.setVisibility(View.VISIBLE);
                            holder.shuLiang.setVisibility(View.INVISIBLE);
                            holder.maoLv.setVisibility(View.VISIBLE);
                            holder.keName.setText(xiaoShouBiaoModles.get(position - 1).getChainName());
                            holder.xiaoShouErDu.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_volume, xiaoShouBiaoModles.get(position - 1).getTlamt()
                                    ))));
                            holder.dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_order
                                    ), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getTlbill()))));
                            holder.pinZhong.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_varieties
                                    ), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getTlpz()))));
                            String isTaxrate = AppContext.getInstance().get("isTaxrate") != null ? AppContext.getInstance().get("isTaxrate").toString() : "0";
                            if (StringUtil.isSame(isTaxrate, "1")) {
                                holder.maoLv.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_gross_profit_up
                                        ), xiaoShouBiaoModles.get(position - 1).getExtax_tloamt())));

                            } else {
                                holder.maoLv.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_gross_profit
                                        ), xiaoShouBiaoModles.get(position - 1).getMlamt())));
                            }
                            holder.caiGouChengBen.setText(xiaoShouBiaoModles.get(position - 1).getTlfamt());
                            holder.maoLv1.setText(xiaoShouBiaoModles.get(position - 1).getMlamt());
                            String mlamtper = xiaoShouBiaoModles.get(position - 1).mlamtper;
                            if (StringUtil.isContain(mlamtper, "*")) {
                                holder.maoLiLv.setText("*");
                            } else {
                                holder.maoLiLv.setText(MyDoubleUtils.multiplyDouble(mlamtper, "100") + "%");
                            }
                        }
                    }
                    break;
                }
            }
            //向上的箭头

            if (position >= 10) {
                // The back-to-top arrow follows the last bound position. Binding position 10 or
                // beyond shows it, and binding 0 to 9 hides it, so scrolling back to the top hides
                // it again.
                img_top.setVisibility(View.VISIBLE);
            } else {
                img_top.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * One holder type serves both layouts. The header fills only the first group of fields and
     * data rows only the rest, so a holder's other group stays null.
     */
    class ViewHolder {
        //第一部分：全部、销售、退货
        TextView tv_all, tv_mark, tv_stkAllot;
        View v_all, v_mark, v_stkAllot;
        TextView tv_chuMoney, tv_zongShouMoney, tv_total_quantity, tv_zongZhiMoney, tv_zongJieMoney;
        LinearLayout lr_cusNums;
        TextView tv_chuMoneyName, tv_cusNums, tv_zongShouMoneyName, tv_total_quantity_name, tv_zongZhiMoneyName, tv_zongJieMoneyName;
        View v_cusNums;

        //下面item部分
        TextView keName, tv_creatername, xiaoShouErDu;
        //单据类型 订单合计 品种  数量 毛利
        TextView danJu_danType, dingDan, pinZhong, shuLiang, maoLv, maoLv1;
        //      采购成本                     毛利率
        TextView caiGouChengBen, maoLiLv;
        //弹出成员
        LinearLayout lr_tanChuCeng, lr_tanChu, lr_mingXi;
        TextView mingXi_danType, mingXi_danHao, mingXi_keName, mingXi_xiaoShouEr;
    }

    //数据请求结束回调接口
    public interface IGetSucessInface {
        /**
         * Called from both callbacks of the main-list request, before the host flag is restored.
         */
        void sucess();
    }

    //给外部的提供的方法    时间筛选后的时间
    public void setMyTime(String startTime, String endTime) {
        // Stores the custom range and reloads whichever list is in front. The range reaches the
        // server only while XiaoShouActivity.pag is 4, with dateType sent as special.
        specialStartDate = startTime;
        specialEndDate = endTime;
        onRefresh();
    }

    //外部筛选条件变化后刷新
    public void setAllMarkAllot(String distinguishType, String orderByType, String pupType, int isGift) {
        // A distinguishType of "-1" keeps the current value, while the sort key, dimension and
        // gift flag are always replaced. The reload then goes through onRefresh.
        if (!StringUtil.isSame(distinguishType, "-1")) {
            this.distinguishType = distinguishType;
        }
        this.orderByType = orderByType;
        this.pupType = pupType;
        this.isGiftStatus = isGift;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Refresh acts on whichever list is in front. With the dialog showing, it reloads
        // drill-down page 1; otherwise it resets the main list to page 1 in replace mode for the
        // current dateType.
        if (dialogHandle != null && dialogHandle.isShowing()) {
            page_zx = 1;
            getZXShopInfo();
        } else {
            isRefLodPag = 1;
            page = 1;
            getXiaoBiaoInfo(page, dateType);
        }
    }

    @Override
    public void onLoadMore() {
        // The drill-down page advances unconditionally. The main-list page advances, in append
        // mode, only while no request is pending; for example, on page 2 with the flag true, it
        // becomes page 3. With a request pending, page and mode stay unchanged and getXiaoBiaoInfo
        // sends nothing.
        if (dialogHandle != null && dialogHandle.isShowing()) {
            this.page_zx += 1;
            getZXShopInfo();
        } else {
            if (activity.isButtonClick) {
                isRefLodPag = 2;
                page += 1;
            }
            getXiaoBiaoInfo(page, dateType);
        }
    }

    private void onLoad() {
        // Ends the dialog list's pull refresh. xLv exists only after lisnerItemZX has run.
        xLv.stopRefresh();
    }

    public void getXiaoBiaoInfo(int page, String dateType) {
        // Builds and sends one main-list request with a page size of 10, and returns without
        // sending while another request is pending. GetXiaoBiaoInfo uses isRefLodPag to decide
        // whether the response replaces or extends the rows.
        showLoadDialog();
        if (activity.isButtonClick) {
            // The flag is cleared before sending and only the callbacks set it back, so extra
            // pulls made while waiting are dropped.
            activity.isButtonClick=false;
            Paramats paramats = new Paramats("ReportsAction.SalesReport", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", mUser.userToken);
            paramats.setParameter("type", pupType);
            paramats.setParameter("docType", StringUtil.ifNull(docType));
            // Host page 4 sends the custom range with dateType special; any other page sends the
            // named range stored in dateType.
            if (XiaoShouActivity.pag == 4) {
                paramats.setParameter("specialStartDate", specialStartDate);
                paramats.setParameter("specialEndDate", specialEndDate);
                paramats.setParameter("dateType", "special");
            } else {
                paramats.setParameter("dateType", dateType);
            }
            paramats.setParameter("distinguishType", distinguishType);
            if (!StringUtil.isEmpty(orderByType)) {
                paramats.setParameter("orderByType", orderByType);
            }
            // An empty or null islowerchain is sent as "0".
            paramats.setParameter("islowerchain", TextUtils.isEmpty(islowerchain) ? "0" : islowerchain);
            // The gift flag sent here is read from the host activity.
            paramats.setParameter("isGift", XiaoShouActivity.getIsGift());
            // For each saved filter entry, every dynamic control is scanned, and a control whose
            // name equals the entry's pag decides the parameters by its ctrlType after
            // MyStringUtil.SubZero. Types 0 and 1 send nameStr under the control name, and 2 sends
            // keyStr. Type 3 sends nameStr and keyStr under the suggestion model's text and key
            // names. Types 4 and 5 send start and end dates or values as begin_ and end_ names, so
            // control Date of type 4 yields begin_Date and end_Date.
            if (map != null) {
                for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                    for (int i = 0; i < dynamicModles.size(); i++) {
                        String ctrlType = dynamicModles.get(i).getCtrlType();
                        //app所需要的类型，0：文本，1：下拉框，2：单选框，3：辅助文本框，4：起止日期选择（日期型）,5:起止字段
                        if ("1".equals(MyStringUtil.SubZero(ctrlType))) {
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                            }
                        } else if ("2".equals(MyStringUtil.SubZero(ctrlType))) {
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().keyStr);
                            }
                        } else if ("3".equals(MyStringUtil.SubZero(ctrlType))) {
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                                paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                            }
                        } else if ("4".equals(MyStringUtil.SubZero(ctrlType))) {
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                                paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                            }
                        } else if ("0".equals(MyStringUtil.SubZero(ctrlType))) {
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                            }
                        } else if ("5".equals(MyStringUtil.SubZero(ctrlType))) {
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                                paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                            }
                        }
                    }
                }
            }
            // Page index and a fixed size of 10 travel in the Pager object, not as plain
            // parameters.
            Pager pager = new Pager();
            pager.PageIndex = page;
            pager.PageSize = 10;
            paramats.Pager = pager;
            // Posts to the ERP address from Constant. GetXiaoBiaoInfo handles both outcomes and
            // restores the host flag.
            new ApiCaller2(new GetXiaoBiaoInfo(getActivity())).entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
        }else {
            // With a request pending, the loading dialog is dismissed and shown again, and no
            // second request is sent.
            dismissLoadDialog();
            showLoadDialog();
        }

    }


    public void getZXShopInfo() {
        // Loads one page of drill-down rows for the row stored in xiaoShouBiaoModle. It uses the
        // same date, distinguish and sort settings as the main list and the same gate on the host
        // flag.
        showLoadDialog();
        if (activity.isButtonClick) {
            activity.isButtonClick=false;
            // When offline, the overlay switches from loading to retry, and nothing is sent.
            if (!ConnectivityUtil.isOnline(getActivity())) {
                rlLoad.setVisibility(View.GONE);
                rlClick.setVisibility(View.VISIBLE);
                dismissLoadDialog();
                // The flag is restored here because no callback will run to restore it.
                activity.isButtonClick=true;
                return;
            }
            Paramats paramats = new Paramats("ReportsAction.SalesReport", mUser.rentid);
            if (XiaoShouActivity.pag == 4) {
                paramats.setParameter("specialStartDate", specialStartDate);
                paramats.setParameter("specialEndDate", specialEndDate);
                paramats.setParameter("dateType", "special");
            } else {
                paramats.setParameter("dateType", dateType);
            }
            paramats.setParameter("distinguishType", distinguishType);
            if (!StringUtil.isEmpty(orderByType)) {
                paramats.setParameter("orderByType", orderByType);
            }
            //点单列显示的是哪个维度下钻
            switch (pupType) {
                // A bill drills down to its detail lines: type empty, keyed by DOCNO. A customer
                // drills down to its bills: type BillAggregate, keyed by customer id and name. Any
                // other dimension sends no type.
                case "BillAggregate"://单据合计
                    paramats.setParameter("type", "");
                    paramats.setParameter("DOCNO", StringUtil.parseEmpty(xiaoShouBiaoModle.getDocno()));
                    break;
                case "CustomerSummary"://客户汇总
                    paramats.setParameter("type", "BillAggregate");
                    paramats.setParameter("customerId", StringUtil.parseEmpty(xiaoShouBiaoModle.customerid));
                    paramats.setParameter("customername", StringUtil.parseEmpty(xiaoShouBiaoModle.getCustomername()));
                    break;
            }

            Pager pager = new Pager();
            // The drill-down page travels in a Pager with a fixed size of 10, the same as the main
            // list.
            pager.PageIndex = page_zx;
            pager.PageSize = 10;
            paramats.Pager = pager;
            new ApiCaller2(new GetZXShopInfo(getActivity())).entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
        }else {
            dismissLoadDialog();
            showLoadDialog();
        }

    }

    /**
     * Main-list callback. It reads isRefLodPag, set by the caller before sending, to decide
     * whether the response replaces or appends.
     */
    private class GetXiaoBiaoInfo extends DefaultHttpCallback {
        public GetXiaoBiaoInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            if (iGetSucessInface != null) {
                iGetSucessInface.sucess();
            }
            // The host flag is set back before parsing, so the next pull can send a request again.
            activity.isButtonClick=true;
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // Mode 1 replaces both the summary and the rows; mode 2 appends a later page and
            // leaves the summary as it was.
            if (isRefLodPag == 1) {
                // The summary is replaced before the row check, so an empty first page still shows
                // fresh totals.
                titleMaps = value.getDataTableFieldValue("dtSummary");
                List<XiaoShouBiaoModle> inventorys = value.getPersons("table", XiaoShouBiaoModle.class);
                xiaoShouBiaoModles.clear();
                if (inventorys != null && inventorys.size() > 0) {
                    xiaoShouBiaoModles.addAll(inventorys);
                    mAdapter1.notifyDataSetChanged();
                    xListView.stopRefresh();
                    // setResult receives the number of rows returned on data, and -1 on an empty
                    // first page.
                    xListView.setResult(inventorys.size());
                    xListView.stopLoadMore();
                } else {
                    xListView.stopRefresh();
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                    mAdapter1.notifyDataSetChanged();
                }
            } else if (isRefLodPag == 2) {
                // An empty later page passes -2 to setResult and leaves the rows already shown
                // unchanged.
                List<XiaoShouBiaoModle> inventorys = value.getPersons("table", XiaoShouBiaoModle.class);
                if (inventorys == null || inventorys.size() == 0) {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                } else {
                    if (inventorys != null && inventorys.size() > 0) {
                        xiaoShouBiaoModles.addAll(inventorys);
                        mAdapter1.notifyDataSetChanged();
                        xListView.stopRefresh();
                        xListView.setResult(inventorys.size());
                        xListView.stopLoadMore();
                    } else {
                        xListView.setResult(-2);
                        xListView.stopLoadMore();
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // The error body is parsed before any other step so its Message can be shown at the
            // end. An unparsable body falls back to the generic server error text.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (iGetSucessInface != null) {
                iGetSucessInface.sucess();
            }
            activity.isButtonClick=true;
            // A failed refresh clears every loaded row; a failed later page keeps them and steps
            // the page back.
            if (isRefLodPag == 1) {
                xiaoShouBiaoModles.clear();
            } else {
                page--;
            }
            // Both modes end the pull gestures, pass -1 to setResult and redraw, so the list never
            // stays stuck in a loading state.
            xListView.stopRefresh();
            xListView.setResult(-1);
            xListView.stopLoadMore();
            mAdapter1.notifyDataSetChanged();
            if (returnValue != null) {
                ToastUtil.showToast(getActivity(), returnValue.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }

            dismissLoadDialog();
        }
    }

    //下钻弹窗的数据请求回调
    private class GetZXShopInfo extends DefaultHttpCallback {
        /**
         * Drill-down callback. Both outcomes hide the first-load overlay and restore the host
         * flag.
         */
        public GetZXShopInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            mRlFirstLoad.setVisibility(View.GONE);
            dismissLoadDialog();
            activity.isButtonClick=true;
            // Parses the response straight into table rows. onLoad then ends the dialog list's
            // pull refresh.
            List<XiaoShouBiaoModle> inventorys = GsonUtil.getPerson(result, ReturnValue.class).getPersons("table", XiaoShouBiaoModle.class);
            onLoad();
            if (inventorys != null && inventorys.size() > 0) {
                // Page 1 replaces the list, and later pages append: on page_zx 3, ten new rows go
                // after the twenty already shown.
                if (page_zx == 1) {
                    mList.clear();
                }
                xLv.setResult(inventorys.size());
                xLv.stopLoadMore();
                mList.addAll(inventorys);
                myAdapter_zx.notifyDataSetChanged();
            } else if (page_zx == 1) {
                mList.clear();
                myAdapter_zx.notifyDataSetChanged();
                xLv.setResult(-1);
                xLv.stopLoadMore();
            } else {
                // An empty later page passes -2 to setResult and keeps the rows already loaded.
                xLv.setResult(-2);
                xLv.stopLoadMore();
                myAdapter_zx.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            mRlFirstLoad.setVisibility(View.GONE);
            dismissLoadDialog();
            activity.isButtonClick=true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getActivity(), returnValue.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
            onLoad();
            // A failed first page clears the dialog list. A failed later page keeps the rows
            // already shown.
            if (page_zx == 1) {
                mList.clear();
                myAdapter_zx.notifyDataSetChanged();
                xLv.setResult(-1);
            }
            xLv.stopLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        // The back-to-top arrow scrolls the main list to its first position, the summary header.
        if (v.getId() == R.id.img_top) {
            xListView.setSelection(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Row chosen by the last item click. getZXShopInfo and lisnerItemZX read its bill number,
     * customer id and name, so it must be set before the dialog loads.
     */
    XiaoShouBiaoModle xiaoShouBiaoModle;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on either list arrive here. Whether the dialog is showing decides which list was
        // tapped.
        Intent intent = null;
        if (dialogHandle != null && dialogHandle.isShowing()) {//弹窗
            // Dialog positions are offset by one, so position 1 is mList.get(0). An empty list, or
            // a position past the end, only records the click: with 3 rows, position 4 gives 3 <=
            // 3 and returns.
            if (mList == null || mList.size() <= 0) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            if (mList.size() <= position - 1) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            xiaoShouBiaoModle = (XiaoShouBiaoModle) mList.get(position - 1);
            // Only customer drill-down rows, which are bills, open a document screen, chosen by
            // the bill's bt code. SS passes pag 1 with docState and the bill number, ST passes pag
            // 2, and SL passes pag 4. Any other code opens nothing.
            if (StringUtil.isSame(pupType, "CustomerSummary")) {
                switch (xiaoShouBiaoModle.bt) {
                    case "SS"://销售
                        intent = new Intent(getActivity(), MarkInfoActivity.class);
                        intent.putExtra("pag", "1");
                        intent.putExtra("docState", "1");
                        intent.putExtra("danId", xiaoShouBiaoModle.id);
                        intent.putExtra("danHao", xiaoShouBiaoModle.getDocno());
                        break;
                    case "ST":
                        intent = new Intent(getActivity(), MarkInfoActivity.class);
                        intent.putExtra("pag", "2");
                        intent.putExtra("danId", xiaoShouBiaoModle.id);
                        break;
                    case "SL":
                        intent = new Intent(getActivity(), MarkInfoActivity.class);
                        intent.putExtra("pag", "4");
                        intent.putExtra("danId", xiaoShouBiaoModle.id);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        } else {
            // Main-list positions are offset by two: position 2 maps to xiaoShouBiaoModles.get(0).
            // Positions 0 and 1, the header included, open nothing.
            if (position >= 2) {
                xiaoShouBiaoModle = xiaoShouBiaoModles.get(position - 2);
                // Only bill rows, and customer rows with a non-empty customer id, open a
                // drill-down dialog.
                if (StringUtil.isSame(pupType, "BillAggregate") || (StringUtil.isSame(pupType, "CustomerSummary") && !StringUtil.isEmpty(xiaoShouBiaoModle.customerid))) {
                    dialogHandle = new Dialog(getActivity(), R.style.Theme_Transparent);
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    final View DialogView = inflater.inflate(R.layout.dialog_u_statictics_zx, null);
                    dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题   //注意：应当在窗口调用之前 就 使对话框去除标题。  一定要保证代码在setcontentview()之前却调用
                    dialogHandle.setContentView(DialogView);
                    // show is skipped while the activity is finishing. onRefresh then finds no
                    // showing dialog and reloads the main list instead.
                    if (dialogHandle != null && !dialogHandle.isShowing() && !getActivity().isFinishing()) {
                        dialogHandle.show();
                    }
                    // Must run before onRefresh, because it creates xLv and the overlay views that
                    // the drill-down callbacks use.
                    lisnerItemZX(DialogView);
                    // 设置dialog宽高
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
                    // The dialog takes 80% of the screen height and 90% of its width: on a 1080 by
                    // 1920 display, that is 972 by 1536 pixels.
                    lp.height = (int) (display.getHeight() * 0.8);
                    lp.width = (int) (display.getWidth() * 0.9); // 宽度为屏幕的90%
                    dialogHandle.getWindow().setAttributes(lp);
                    // With the dialog now showing, onRefresh resets page_zx to 1 and calls
                    // getZXShopInfo for the chosen row.
                    onRefresh();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public void lisnerItemZX(View DialogView) {
        // Binds the freshly inflated dialog layout: the title, cancel button, load overlay and
        // drill-down list. It routes the list's pull and click events back to this fragment.
        TextView tv_name = DialogView.findViewById(com.mj_library.R.id.tv_name);
        TextView tv_cancel = DialogView.findViewById(com.mj_library.R.id.tv_cancle);
        mRlFirstLoad = (RelativeLayout) DialogView.findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) mRlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) mRlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        //点单列显示的是哪个维度下钻
        switch (pupType) {
            case "BillAggregate"://单据合计
                tv_name.setText(StringUtil.parseEmpty(xiaoShouBiaoModle.getDocno()));
                // The adapter receives a tag chosen by the same dimension switch: 1_1 for a bill
                // and 1_2 for a customer.
                myAdapter_zx.getTag("1_1");
                break;
            case "CustomerSummary"://客户汇总
                tv_name.setText(StringUtil.parseEmpty(xiaoShouBiaoModle.getCustomername()));
                myAdapter_zx.getTag("1_2");
                break;
        }
        xLv = DialogView.findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);
        // mList is cleared before the adapter is attached, so a new dialog never shows rows left
        // from the previous one.
        mList.clear();
        xLv.setAdapter(myAdapter_zx);
        // Cancel only dismisses the dialog. mList keeps its rows until the next dialog clears
        // them.
        tv_cancel.setOnClickListener(v -> {
            if (dialogHandle != null) {
                dialogHandle.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Receives the dynamic filter screen's result. Only request code 3 with RESULT_OK changes
     * anything.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //动态返回字段的判断
        switch (requestCode) {
            case 3:
                try {
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            // Both filter structures are stored together, because getXiaoBiaoInfo
                            // walks map against dynamicModles and needs both.
                            dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
                            map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
                            islowerchain = data.getStringExtra("isEmptyStkid");
                            // A hidden fragment keeps the new filters without loading. They are
                            // applied on its next request.
                            if (isVisibleToUser) {
                                isRefLodPag = 1;
                                page = 1;
                                getXiaoBiaoInfo(page, dateType);
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Any failure while reading the extras, such as a null intent or a mismatched
                    // type, is logged and the result is ignored.
                    HttpHelper.showLogByTryCatch(e,"XiaoShouFragment onActivityResult()");
                }
                break;
        }
    }

    /**
     * Dimension-change receiver. It resets paging to page 1 in replace mode and takes the new
     * pupType from the type extra.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //点单列显示的是哪个维度下钻
            isRefLodPag = 1;
            page = 1;
            // pupType changes even when the fragment is hidden, so the next load on becoming
            // visible already uses the new dimension.
            pupType = intent.getStringExtra("type");
            if (isVisibleToUser) {
                // On a visible fragment, a dimension change drops the saved dynamic filters before
                // reloading. A hidden fragment keeps them.
                map = null;
                dynamicModles = null;
                getXiaoBiaoInfo(page, dateType);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The receiver listens only between onResume and onPause, through lbm, on the
        // jason.broadcast.PupSearch action.
        IntentFilter filter = new IntentFilter("jason.broadcast.PupSearch");
        lbm.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so the receiver stops while the fragment is
        // paused.
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onDestroy() {
        // Tearing down the fragment also restores the saved bill filters to their defaults: the
        // date type and state become fixed labels, and department and database become empty.
        super.onDestroy();
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
        //重置筛选条件
        MySPUtils.saveSalesReportBillDateType("销售单审核时间");
        MySPUtils.saveSalesReportBillState("审核");
        MySPUtils.saveSalesReportBillDepartment("");
        MySPUtils.saveSalesReportBillDB("");
    }

    /**
     * Holds one int, set only by its constructor.
     */
    class User {
        int tanVisible;

        public User(int tanVisible) {
            this.tanVisible = tanVisible;
        }
    }

}
