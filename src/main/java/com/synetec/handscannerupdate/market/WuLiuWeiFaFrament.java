/*
 * Lists delivery records grouped by customer, fetched ten per page from the ERP action
 * SalDeliveryAction.GetSalDeliveryGroupByCustomer into a pull-to-refresh XListView. Refresh,
 * load-more, the keyword broadcast and the search-screen result all go through getWuLiuInfo, which
 * sends the current filter fields; GetXiaoBiaoInfo then replaces or extends wuLiuDanModles
 * depending on the shared page counter. Each row is a SwipeLayout whose open state is tracked in
 * currentOpen, and while a row is open the list stops scrolling. The
 * BillsAndWifiPrintConnUpdateUtils singleton is pointed at the host activity on view creation and
 * on return from the detail screen, resumed in onResume and shut down in onDestroy.
 */
package com.synetec.handscannerupdate.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.WuLiuDanModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WuLiuWeiFaFrament extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    View view;
    /**
     * Host activity kept from onAttach; getWuLiuInfo casts it to WuLiuActivity to read its search
     * box, so the fragment must be hosted there.
     */
    Activity wuLiuActivity;
    XListView xListView;
    MyAdapter1 mAdapter1;
    /**
     * Set to true only in setUserVisibleHint and never reset in this class; it gates both the
     * first automatic load and the keyword broadcast.
     */
    boolean isvisible = false;
    /**
     * page is the last page requested and is read by the callback to decide whether to replace or
     * append the list; onRefresh resets it to 1 and onLoadMore increments it before the request is
     * sent.
     */
    int page = 1, isRefLodPag = 1;

    List<WuLiuDanModle> wuLiuDanModles = new ArrayList<WuLiuDanModle>();

    /**
     * Filter values sent with every request; onActivityResult for request 100 clears them all and
     * refills them from the search screen's map, so a filter missing from that map is sent as an
     * empty string.
     */
    String docnoStr = "", customNameStr = "", customIdStr = "", employIdStr = "", employName = "", numberlogisticStr = "", deliverybatch = "", logisticsIdStr = "", logisticsNameStr = "", receiverManId = "", receiverManName = "", starttime = "", endtime = "", keywordStr = "";// pupSearch的关键字

    /**
     * Cleared when a broadcast starts a request and set back by both callbacks, so a repeated
     * broadcast with the same keyword while a request is pending only shows the loading dialog
     * again.
     */
    private boolean isButtonClick = true; // 防抖动

    /**
     * Raw last value passed to setUserVisibleHint; unlike isvisible it also turns false, and it
     * decides whether a new search result triggers an immediate load.
     */
    boolean isVisibleToUserMy;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        wuLiuActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_listview, container, false);
        //点击打印重新设置商户信息
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(wuLiuActivity);
        initView();
        starttime = MyTimeUtils.getOld1Datas(); //开始日期
        endtime = MyTimeUtils.getTime1();
        // Loads only if setUserVisibleHint(true) already ran; if the hint comes later, onVisible
        // there succeeds instead because view is then set, so whichever of the two happens second
        // starts the first load.
        onVisible(0);
        return view;
    }

    private void registerRroadCast() {
        IntentFilter filter = new IntentFilter("jason.broadcast.PupSearch");
        // lbm is not declared in this class; the matching unregister happens in onDestroy.
        lbm.registerReceiver(broadcastReceiver, filter);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isvisible) {
                // A request is sent when none is pending or when the keyword differs from the last
                // one used; the keyword stored here is only compared, since the request itself
                // reads the activity's text box.
                if (isButtonClick || !StringUtil.isSame(intent.getStringExtra("keywordStr"), keywordStr)) {
                    isButtonClick = false;
                    keywordStr = intent.getStringExtra("keywordStr");
                    onRefresh();
                } else {
                    showLoadDialog();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
        // The printer helper is handed the activity again before its dialog handling is cancelled.
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(wuLiuActivity);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle(); // 取消线程
    }

    @Override
    public void onResume() {
        super.onResume();
        //重启线程
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
    }


    /**
     * Position of the row whose swipe menu is open, or -1 when none is; while it is not -1 the
     * list's touch listener consumes events so the list cannot scroll.
     */
    int currentOpen = -1;

    public void initView() {
        registerRroadCast();
        xListView = (XListView) view.findViewById(R.id.xListView);
        mAdapter1 = new MyAdapter1();
        xListView.setOnItemClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setAdapter(mAdapter1);
    }

    public void onVisible(int pag) {
        if (isvisible && view != null) {
            if (pag == 0)
                onRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleToUserMy = isVisibleToUser;
        if (isVisibleToUser) {
            // Only pag values 0 and 1 mark this fragment visible and trigger a refresh; other
            // values leave isvisible unchanged.
            if (WuLiuActivity.pag == 0 || WuLiuActivity.pag == 1) {
                isvisible = true;
                onVisible(0);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The print dialog handling is stopped before leaving; the result for request 102 sets the
        // printer context up again.
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
        Intent intent = new Intent(getActivity(), LogisticsYetInfoActivity.class);
        // The adapter position is offset by one, so position 1 maps to wuLiuDanModles index 0.
        intent.putExtra("customerId", wuLiuDanModles.get(position - 1).customerid);
        intent.putExtra("customerName", wuLiuDanModles.get(position - 1).customername);
        intent.putExtra("ssdocnos", wuLiuDanModles.get(position - 1).ssdocnos);
        intent.putExtra("starttime", starttime);
        intent.putExtra("endtime", endtime);
        intent.putExtra("adress", wuLiuDanModles.get(position - 1).address);
        intent.putExtra("tel", wuLiuDanModles.get(position - 1).tel);
        intent.putExtra("mobile", wuLiuDanModles.get(position - 1).mobile);
        // Tells the detail screen through the shared AppContext store which mode the list was in:
        // "true" for pag 0, "false" otherwise.
        if (WuLiuActivity.pag == 0)
            AppContext.getInstance().put("isNullLogisticsYetTo", "true");
        else
            AppContext.getInstance().put("isNullLogisticsYetTo", "false");
        startActivityForResult(intent, 102);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    @Override
    public void onRefresh() {
        isRefLodPag = 1;
        page = 1;
        getWuLiuInfo(page);
    }

    @Override
    public void onLoadMore() {
        isRefLodPag = 2;
        page++;
        getWuLiuInfo(page);
    }

    /**
     * Only ends the pull-to-refresh animation; load-more state is ended separately in the
     * callbacks.
     */
    private void onLoad() {
        xListView.stopRefresh();
    }

    /**
     * The parameter shadows the field, but onRefresh and onLoadMore set the field first, so the
     * callback sees the same page number that was requested.
     */
    public void getWuLiuInfo(int page) {
        showLoadDialog();
        //设置接口名称
        Paramats paramats = new Paramats("SalDeliveryAction.GetSalDeliveryGroupByCustomer", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);

        paramats.setParameter("keyword", ((WuLiuActivity) wuLiuActivity).editext.getText().toString());//关键字
        paramats.setParameter("docNo", docnoStr);//单号
        paramats.setParameter("customerId", customIdStr);
        paramats.setParameter("customerName", customNameStr);  //客户名称
        paramats.setParameter("sendUserId", employIdStr);
        paramats.setParameter("sendUserName", employName);   //制单人名称
        paramats.setParameter("freightCode", numberlogisticStr);//物流单号
        paramats.setParameter("deliverybatch", deliverybatch);  //分批
        paramats.setParameter("logisticsId", logisticsIdStr);//物流公司ID
        paramats.setParameter("logisticsName", logisticsNameStr);  //物流公司名称
        paramats.setParameter("receiverManId", receiverManId);//联系人ID
        paramats.setParameter("receiverManName", receiverManName);  //联系人名称
        paramats.setParameter("begin_Date", starttime);  //制单开始日期
        paramats.setParameter("end_Date", endtime);   //制单结束日期
        paramats.setParameter("ssDocno", ssDocno);   //标记单号
        // With pag 1 the query is narrowed to docState "3"; for any other pag no state filter is
        // sent.
        if (WuLiuActivity.pag == 1)
            paramats.setParameter("docState", "3");
        // Fixed page size of 10; page 3, for example, asks the server for records 21 to 30.
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetXiaoBiaoInfo(getActivity())).entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    /**
     * 获取列表请求网络
     */
    private class GetXiaoBiaoInfo extends DefaultHttpCallback {

        public GetXiaoBiaoInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String jsonString) {
            isButtonClick = true;
            dismissLoadDialog();
            // ReturnValue.getPersons pulls the rows out of the "dtSalDelivery" table of the
            // response.
            ReturnValue returnValue = MyGsonUtils.parseJSON(jsonString, ReturnValue.class);
            List<WuLiuDanModle> orderList = returnValue.getPersons("dtSalDelivery", WuLiuDanModle.class);
            onLoad();

            // On non-empty data, page 1 replaces the list and later pages append; setResult gets
            // the row count. When a later page comes back empty, setResult(-2) is used and
            // existing rows stay; when page 1 comes back empty, the list is cleared and
            // setResult(-1) is used.
            if (orderList != null && orderList.size() > 0) {
                if (page == 1) {
                    wuLiuDanModles.clear();
                }
                xListView.setResult(orderList.size());
                xListView.stopLoadMore();
                wuLiuDanModles.addAll(orderList);
                mAdapter1.notifyDataSetChanged();
            } else {   //没有数据的情况
                if (page == 1) {
                    wuLiuDanModles.clear();
                    mAdapter1.notifyDataSetChanged();
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                } else {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String jsonString) {
            isButtonClick = true;
            // Shows the server's Message when the body parses as a ReturnValue, otherwise the
            // generic server error string.
            ReturnValue person = GsonUtil.getPerson(jsonString,
                    ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
            onLoad();
            if (page == 1) {
                wuLiuDanModles.clear();
                mAdapter1.notifyDataSetChanged();
                xListView.setResult(-1);
            } else {
                // A failed load-more steps page back, so the next onLoadMore asks for the same
                // page again; for example, a failed request for page 3 leaves page at 2 and the
                // retry requests 3.
                page--;
                xListView.setResult(-2);
                xListView.stopLoadMore();
            }
            xListView.stopLoadMore();
        }

    }

    //listview滑动事件冲突
    public void setIsScollview() {
        // Each call replaces the list's touch listener; returning true while a row is open
        // swallows the touch so the list does not scroll, and returning false lets normal
        // scrolling through.
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentOpen != -1) {
                    //设置listview能不能滑动
                    return true;
                } else {//Listview可以滑动
                    return false;
                }
            }
        });
    }

    Dialog loadDialog;
    String ssDocno;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the search screen; its result is a Map keyed by Integer whose
        // SaveSearchModel values carry a pag tag saying which filter they fill.
        if (requestCode == 100) {
            if (resultCode == getActivity().RESULT_OK && data != null) {
                Serializable serializable = data.getSerializableExtra("map");
                Map<Integer, SaveSearchModel> mMap = null;
                docnoStr = "";
                customNameStr = "";
                customIdStr = "";
                employIdStr = "";
                employName = "";
                numberlogisticStr = "";
                deliverybatch = "";
                logisticsIdStr = "";
                logisticsNameStr = "";
                receiverManId = "";
                receiverManName = "";
                // The dates are cleared too, so a search result without a billingdate entry sends
                // empty begin and end dates instead of the default range set in onCreateView.
                starttime = "";
                endtime = "";
                ssDocno="";
                // Each tag fills its own fields; id-style values go through
                // StringUtil.subZeroAndDot, and a later entry with the same tag overwrites an
                // earlier one.
                if (!StringUtil.isEmpty(serializable)) {
                    mMap = (Map<Integer, SaveSearchModel>) serializable;
                    Set<Integer> mKays = mMap.keySet();
                    for (Integer in : mKays) {
                        SaveSearchModel mSearchModel = mMap.get(in);
                        if (StringUtil.isSame(mSearchModel.pag, "doc")) {  //单号
                            docnoStr = StringUtil.subZeroAndDot(mSearchModel.nameStr);
                        } else if (StringUtil.isSame(mSearchModel.pag, "customer")) { ///客户
                            customNameStr = mSearchModel.nameStr;
                            customIdStr = StringUtil.subZeroAndDot(mSearchModel.keyStr);
                        } else if (StringUtil.isSame(mSearchModel.pag, "employ")) { ///员工
                            employIdStr = StringUtil.subZeroAndDot(mSearchModel.keyStr);
                            employName = mSearchModel.nameStr;
                        } else if (StringUtil.isSame(mSearchModel.pag, "numberlogistics")) { ///物流单号
                            numberlogisticStr = mSearchModel.nameStr;
                        } else if (StringUtil.isSame(mSearchModel.pag, "deliverybatch")) { ///分批
                            deliverybatch = mSearchModel.nameStr;
                        } else if (StringUtil.isSame(mSearchModel.pag, "markdocno")) { ///标记单号
                            ssDocno = mSearchModel.nameStr;
                        } else if (StringUtil.isSame(mSearchModel.pag, "logisticscompany")) {///物流公司
                            logisticsIdStr = StringUtil.subZeroAndDot(mSearchModel.keyStr);
                            logisticsNameStr = mSearchModel.nameStr;
                        } else if (StringUtil.isSame(mSearchModel.pag, "link_man")) {///联系人
                            receiverManId = StringUtil.subZeroAndDot(mSearchModel.keyStr);
                            receiverManName = mSearchModel.nameStr;
                        } else if (StringUtil.isSame(mSearchModel.pag, "billingdate")) { ///单据开始-结束日期
                            starttime = mSearchModel.startimeStr;
                            endtime = mSearchModel.endtimeStr;
                        }
                    }
                }
                page = 1;
                isRefLodPag = 1;
                // When the fragment is not visible the filters are stored but no request is sent
                // until the next refresh.
                if (isVisibleToUserMy)
                    getWuLiuInfo(page);
            }
        }
        // Request 101 reloads from page 1 only when the other screen returned RESULT_OK with data.
        if (requestCode == 101) {
            if (resultCode == getActivity().RESULT_OK && data != null) {
                onRefresh();
            }
        }
        // Request 102 is the detail screen started from onItemClick; the printer helper is given
        // this activity again regardless of result code.
        if (requestCode == 102) {
            //设置商户信息
            BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(wuLiuActivity);
        }
    }

    /********************************
     * 适配器***************************
     ************************************/
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows wuLiuDanModles directly, so the callbacks must call
            // notifyDataSetChanged after every change to that list.
            return wuLiuDanModles.size();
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
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the row is laid out with default layout
                // parameters.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_wuliu, null);
                convertView.setTag(holder);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.tv_adress = (TextView) convertView.findViewById(R.id.tv_adress);
                holder.tv_lianXiRen = (TextView) convertView.findViewById(R.id.tv_lianXiRen);
                holder.danInfo = (TextView) convertView.findViewById(R.id.danInfo);
                holder.jianNums = (TextView) convertView.findViewById(R.id.jianNums);
                holder.isDaBao = (TextView) convertView.findViewById(R.id.isDaBao);
                holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipeLayout);
                holder.tv_print = (TextView) convertView.findViewById(R.id.tv_print);
                holder.ly_click = (LinearLayout) convertView.findViewById(R.id.ly_click);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(wuLiuDanModles.get(position).customername); //客户名称
            holder.time.setText(wuLiuDanModles.get(position).datesstring); //单据日期
            holder.tv_adress.setText(wuLiuDanModles.get(position).address); //地址
            holder.tv_lianXiRen.setText(wuLiuDanModles.get(position).linknames);//联系人

            // Shows the first 11 characters of docnos followed by "..." and the item count; for
            // example a 20-character docnos shows characters 0 to 10, then "...", then the count.
            // The "..." is added even when docnos is 11 characters or shorter.
            if (!StringUtil.isEmpty(wuLiuDanModles.get(position).docnos)) {
                String docnos = wuLiuDanModles.get(position).docnos;
                holder.danInfo.setText((docnos.length() > 11 ? docnos.substring(0, 11) : docnos) + "..." + StringUtil.subZeroAndDot(wuLiuDanModles.get(position).itemcount) + "张发运单");  //最多显示11个字符，其余显示为...
            } else {
                holder.danInfo.setText("");
            }
            // An empty packcount hides the label; otherwise the value after MyStringUtil.SubZero
            // must parse as an int, and a value above 0 shows the packed label.
            if (!"".equals(wuLiuDanModles.get(position).packcount)) {
                if (Integer.parseInt(MyStringUtil.SubZero(wuLiuDanModles.get(position).packcount)) > 0) {
                    holder.isDaBao.setText("有打包");   //是否有打包
                    holder.isDaBao.setVisibility(View.VISIBLE);
                } else {
                    holder.isDaBao.setVisibility(View.GONE);
                }
            } else {
                holder.isDaBao.setVisibility(View.GONE);
            }

            // Recycled views may come back with their menu open, so every bind starts from the
            // closed state.
            holder.swipeLayout.close();
            // 记录当前行位置，供滑动回调判断是否为同一行
            holder.tv_print.setTag(position);
            /**
             * 打开和关闭事件
             */
            holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {

                @Override
                public void onOpen(SwipeLayout swipeLayout) {
                    // Open state is recorded only for a row that is on screen and still bound to
                    // this position.
                    if (swipeLayout.isShown()) {
                        if ((int) holder.tv_print.getTag() == position) {
                            currentOpen = position;  //打开的
                            Log.e("手机助手打印--", "position===" + position);
                            Log.e("手机助手打印--", "currentOpen===" + currentOpen);
                        }
                    }
                }

                @Override
                public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {
                }

                @Override
                public void onStartOpen(SwipeLayout swipeLayout) {
                }

                @Override
                public void onStartClose(SwipeLayout swipeLayout) {
                }

                @Override
                public void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel) {
                }

                @Override
                public void onClose(SwipeLayout swipeLayout) {
                    if ((int) holder.tv_print.getTag() == position) {
                        currentOpen = -1; // 当关闭的时候设置  打开的值 为没有 （-1）
                        Log.e("手机助手打印--", "position===" + position);
                        Log.e("手机助手打印--", "currentOpen===" + currentOpen);
                    }
                }
            });

            // While any row is open, touching a row blocks list scrolling and rebinds all rows,
            // which closes them through close() in getView. Otherwise a shown row is closed.
            // Returning false lets the touch still reach the item click handling.
            holder.ly_click.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (currentOpen != -1) {
                        setIsScollview();
                        /**
                         * 刷新adapter  主要是刷新已经打开的状态
                         */
                        mAdapter1.notifyDataSetChanged();
                    } else {
                        if (holder.swipeLayout.isShown()) {
                            setIsScollview();
                            holder.swipeLayout.close();
                        }
                    }
                    return false;
                }
            });

            holder.tv_print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打印发运单，判断一下蓝牙是否连接
                    BillsPrintBean billsPrintBean = new BillsPrintBean();
                    //客户名称
                    billsPrintBean.customerName = wuLiuDanModles.get(position).customername;  //客户名称
                    billsPrintBean.customerTel = wuLiuDanModles.get(position).tel;
                    billsPrintBean.freightcompanyname = wuLiuDanModles.get(position).freightcompanyname;//物流公司
                    billsPrintBean.behalfamt = wuLiuDanModles.get(position).behalfamt;//代收款
                    billsPrintBean.packages = wuLiuDanModles.get(position).packages;//件数
                    billsPrintBean.ssdocnos = wuLiuDanModles.get(position).ssdocnos;
                    //设置类型为发运单打印
                    billsPrintBean.tag = 4;
                    //方法内部判断是否连接过蓝牙
                    BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(billsPrintBean, wuLiuActivity);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            // The print button is shown only when the user's rentid equals one of these five fixed
            // values; for every other tenant it is hidden.
            if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "42136") ||
                    StringUtil.isSame(mUser.rentid, "36208") || StringUtil.isSame(mUser.rentid, "42435")
                    ||StringUtil.isSame(mUser.rentid, "4353")) {//决定打印按钮显示与否
                holder.tv_print.setVisibility(View.VISIBLE);
            } else {
                holder.tv_print.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds the row's views, stored with setTag so a recycled row skips the findViewById
         * lookups; jianNums is looked up but never set in getView.
         */
        class ViewHolder {
            TextView tv_print, tv_lianXiRen, tv_adress, name, time, danInfo, jianNums, isDaBao;
            SwipeLayout swipeLayout;
            LinearLayout ly_click;

        }
    }

}
