/*
 * Shows customers grouped by pack state (not packed, in pack, done) in a pull-to-refresh list,
 * lets the user expand a customer into its documents, and opens DaBaoProceedUpdateActivity to do
 * the packing. Filters arrive from a local broadcast, from scan and advanced-search results in
 * onActivityResult, and from the hosting activity's static DaBaoActivity.pag. These filters are
 * kept in fields and turned into ERP request parameters. A search that starts with ss, sl or oo is
 * first resolved to a customer and document through GetCustomerBySSDocno. The refreshed list can
 * then jump straight into the pack screen or ask how to pack. A second flow loads, edits and saves
 * the list of pack co-workers and their weight percentages in a full-screen dialog. Most state is
 * shared fields that the async callbacks read when they return, so the order of request and
 * response matters throughout.
 */
package com.synetec.handscannerupdate.market;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.XListView.IXListViewListener;
import com.synetec.handscannerupdate.market.adapt.PackCooperationAdapter;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.mymodle.PackCooperationModle;
import com.synetec.handscannerupdate.mymodle.WeiDaBaoErModle;
import com.synetec.handscannerupdate.mymodle.WeiDaBaoYiModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.xujiaji.happybubble.BubbleDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the XListView refresh and load-more listener and as the click handler for the
 * co-worker button, so one instance drives the list, its paging and both dialogs.
 */
public class DaBaoFrament extends BaseFragment implements IXListViewListener, OnClickListener {
    View view;

    XListView xListView;
    MyAdapter1 mAdapter1;

    /**
     * Set to true only in setUserVisibleHint when DaBaoActivity.pag is 0, 1 or 2. onVisible loads
     * nothing until this is true and the view has been inflated, so the first load waits for the
     * fragment to become visible.
     */
    boolean isvisible = false;

    Dialog dialog;

    /**
     * Delivery type sent as deliveryType or type. The broadcast maps the label "全部" to an empty
     * string and the other three labels to their codes. An unknown or empty label leaves the
     * previous value in place.
     */
    String pupType = "liDeliver";//物流托运liDeliver,客户自提liSince,配送服务liDispatch
    /**
     * Comma-free pass-through filters from the broadcast, sent as billTypes and deliveryAreaIds;
     * an empty extra resets them to "" rather than keeping the old value.
     */
    String docnoType = "";
    String deliveryAreaIds = "";
    String searchKey = "";

    /**
     * Tags accepted by getDaBaoAllDatas and getDaBaoEr: 1 maps to packType nopack and 2 to inpack;
     * the third tab passes the literal 3 for donepack.
     */
    final int TYPE_1 = 1;
    final int TYPE_2 = 2;

    /**
     * One-based page index for the pager. onRefresh resets it to 1 and onLoadMore increments it
     * before the request is sent.
     */
    int page = 1;
    /**
     * Mode that the list callbacks read when the response arrives: 1 replaces listObject with the
     * page, 2 appends it. It is set just before the request, so a response is handled by whichever
     * mode the latest refresh or load-more chose.
     */
    int isRefLodPag = 1;
    Dialog loadDialog;
    /**
     * Mixed list shown by MyAdapter1. It holds WeiDaBaoYiModle customer rows, with WeiDaBaoErModle
     * document rows inserted directly below the customer they were expanded from.
     */
    List<Object> listObject = new ArrayList<Object>();

    /**
     * Advanced-search controls and saved values from the requestCode 3 result, keyed by an
     * Integer. While map is null every request falls back to today's date for begin_Date and
     * end_Date.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    Map<Integer, SaveSearchModel> map;
    /**
     * Last date range taken from a type 4 control while building a request. intoPack and the row
     * click forward these to the pack screen, filling an empty value with MyTimeUtils.getTime1
     * first.
     */
    String begin_Date = "";
    String end_Date = "";

    /**
     * Optional listener set by setIPackSucess; it is told the document number resolved from a scan
     * so the host can show it.
     */
    IPackSucess iPackSucess;

    /**
     * Customer and deliverer ids returned by the scan lookup. While customeridTempSS is non-empty,
     * the list request filters by that customer with an empty search key. Most paths that start a
     * plain search or close the merge dialog clear the customer id.
     */
    String customeridTempSS;
    String deliveridTempSS;
    /**
     * Document number returned by the scan lookup. The next list request sends it in place of
     * searchKey, and both GetDaBaoAllDatas callbacks clear it so it applies to one request only.
     */
    String ssIdToDocon;

    /**
     * Stores the spot filter and reloads at once only when this page is the one on screen; a
     * hidden page picks the new spotId up on its next load.
     */
    public void getTopParamt(String spotId) {
        this.spotId = spotId;
        if (isVisibleToUser) {
            onRefresh();
        }
    }

    /**
     * Guards against repeating the same scan search. It becomes false when a search broadcast is
     * handled and goes back to true in the scan and list callbacks.
     */
    private boolean isButtonClick = true;
    private String searchKey_old = "";

    /**
     * Receives "jason.broadcast.PupSearch". With tag "1" it carries only the search text. Any
     * other tag carries the delivery type label, document types and delivery areas, and leaves
     * searchKey as it was.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String tag = intent.getStringExtra("tag");
            if ("1".equals(tag)) {
                searchKey = intent.getStringExtra("search");
            } else {
                String type = intent.getStringExtra("type");
                String docnoType = intent.getStringExtra("docnoType");
                String deliveryAreaIds = intent.getStringExtra("deliveryAreaIds");

                // Maps the displayed delivery label to the code the server expects; for example
                // "客户自提" becomes "liSince", and "全部" clears the filter.
                if (!StringUtil.isEmpty(type)) {
                    if (type.equals("全部")) {
                        pupType = "";
                    } else if (type.equals("物流托运")) {
                        pupType = "liDeliver";
                    } else if (type.equals("客户自提")) {
                        pupType = "liSince";
                    } else if (type.equals("配送服务")) {
                        pupType = "liDispatch";
                    }
                }

                if (!StringUtil.isEmpty(docnoType)) {
                    DaBaoFrament.this.docnoType = docnoType;
                } else {
                    DaBaoFrament.this.docnoType = "";
                }


                if (!StringUtil.isEmpty(deliveryAreaIds)) {
                    DaBaoFrament.this.deliveryAreaIds = deliveryAreaIds;
                } else {
                    DaBaoFrament.this.deliveryAreaIds = "";
                }


            }

            // Every instance stores the new filters, but only the page the user is looking at
            // reloads; the others use the stored values on their next load.
            if (isVisibleToUser) {
                if ("1".equals(tag)) {
                    // Drops a repeat of the same key while the previous scan search has not yet
                    // answered. The loading dialog is shown again and nothing is sent. For
                    // example, scanning the same code twice quickly sends only one lookup.
                    if (!isButtonClick && StringUtil.isSame(searchKey, searchKey_old)) {
                        showLoadDialog();
                        return;
                    }
                    isButtonClick = false;
                    searchKey_old = searchKey;

                    // A key longer than two characters whose first two letters are ss, sl or oo in
                    // any case is resolved through the scan lookup. For example, "Ss1001" goes to
                    // setScanSSDatas, while "SS" alone or "AB1001" goes to a plain refresh.
                    if (!StringUtil.isEmpty(searchKey) && searchKey.length() > 2 && (StringUtil.isSame(searchKey.substring(0, 2).toLowerCase(), "ss") || StringUtil.isSame(searchKey.substring(0, 2).toLowerCase(), "sl") || StringUtil.isSame(searchKey.substring(0, 2).toLowerCase(), "oo"))) {
                        setScanSSDatas(searchKey);
                    } else {
                        // Clears the customer from an earlier scan so that a plain text search is
                        // not still narrowed to that customer.
                        customeridTempSS = "";
                        onRefresh();
                    }
                } else {
                    // A filter change reloads the list without the scanned customer, keeping the
                    // new delivery, document-type and area filters.
                    customeridTempSS = "";
                    onRefresh();
                }
            }
        }

    };

    /**
     * Unregisters the receiver from lbm, matching the registration done in onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered in onResume but unregistered only in onDestroy, so it keeps
        // receiving while the fragment is paused.
        IntentFilter intentFilter = new IntentFilter("jason.broadcast.PupSearch");
        lbm.registerReceiver(broadcastReceiver, intentFilter);
        // After a resume, the first list response does not auto-open the pack screen, because
        // setScanSSInto runs only once isIntoPack has been set back to true by a list response.
        isIntoPack = false;
        // Reloads the tab the hosting activity currently shows; values of DaBaoActivity.pag other
        // than 0, 1 and 2 load nothing.
        if (DaBaoActivity.pag == 0) {
            onVisible(0);
        } else if (DaBaoActivity.pag == 1) {
            onVisible(1);
        } else if (DaBaoActivity.pag == 2) {
            onVisible(2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflaer, ViewGroup group, Bundle bund) {
        // Inflates the shared list layout, wires the views, then tries a load for tab 0, which
        // only happens if setUserVisibleHint already marked this page visible.
        view = inflaer.inflate(R.layout.view_listview, group, false);
        initView();
        onVisible(0);
        return view;
    }

    public void initView() {
        // Both pull-to-refresh and load-more are on. The fragment itself handles them through
        // onRefresh and onLoadMore.
        xListView = (XListView) view.findViewById(R.id.xListView);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);

        // The adapter is created here but attached to the list only in onVisible.
        mAdapter1 = new MyAdapter1();
        tv_setPackCooperation = (TextView) view.findViewById(R.id.tv_setPackCooperation);
        tv_setPackCooperation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the co-worker button is handled; it first fetches the saved co-workers and then
        // opens the dialog from the callback.
        switch (v.getId()) {
            case R.id.tv_setPackCooperation://设置打包协作人
                getPackageActionGetPackMainUsers();
                break;

        }
    }

    PackCooperationAdapter packCooperationAdapter;
    TextView tv_setPackCooperation;

    public void onVisible(int pag) {
        if (isvisible && null != view) {
            // When the app-wide "isPrintIn" flag is "true", the advanced search, the scanned
            // customer and the search text are all dropped. The flag is then written back as
            // "false" so the reset happens once per setting.
            if (AppContext.getInstance().get("isPrintIn") != null && StringUtil.isSame(AppContext.getInstance().get("isPrintIn").toString(), "true")) {
                if (map != null) {
                    dynamicModles = null;
                    map = null;
                }
                customeridTempSS = "";
                searchKey = "";
                AppContext.getInstance().put("isPrintIn", "false");
            }

            // Each tab attaches the same adapter and requests its pack type with the current page.
            // How the result is merged depends on isRefLodPag as the last refresh or load-more
            // left it. The co-worker button stays hidden on all three tabs.
            if (pag == 0) {
                xListView.setAdapter(mAdapter1);
                getDaBaoAllDatas(TYPE_1, page);
                tv_setPackCooperation.setVisibility(View.GONE);
            } else if (pag == 1) {
                xListView.setAdapter(mAdapter1);
                getDaBaoAllDatas(TYPE_2, page);
                tv_setPackCooperation.setVisibility(View.GONE);
            } else if (pag == 2) {
                xListView.setAdapter(mAdapter1);
                getDaBaoAllDatas(3, page);
                tv_setPackCooperation.setVisibility(View.GONE);
            }
        }
    }

    boolean isVisibleToUser;

    /**
     * Remembers visibility for the broadcast and result handlers. When the page becomes visible it
     * marks isvisible and loads the tab chosen by DaBaoActivity.pag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (DaBaoActivity.pag == 0) {
                isvisible = true;
                onVisible(0);
            } else if (DaBaoActivity.pag == 1) {
                isvisible = true;
                onVisible(1);
            } else if (DaBaoActivity.pag == 2) {
                isvisible = true;
                onVisible(2);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 in replace mode so the callback clears listObject
        // before filling it.
        isRefLodPag = 1;
        page = 1;
        if (DaBaoActivity.pag == 0) {
            getDaBaoAllDatas(TYPE_1, page);
        } else if (DaBaoActivity.pag == 1) {
            getDaBaoAllDatas(TYPE_2, page);
        } else if (DaBaoActivity.pag == 2) {
            getDaBaoAllDatas(3, page);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the next page in append mode; for example, after a refresh (page 1)
        // the first load-more sends PageIndex 2.
        isRefLodPag = 2;
        page++;
        if (DaBaoActivity.pag == 0) {
            getDaBaoAllDatas(TYPE_1, page);
        } else if (DaBaoActivity.pag == 1) {
            getDaBaoAllDatas(TYPE_2, page);
        } else if (DaBaoActivity.pag == 2) {
            getDaBaoAllDatas(3, page);
        }
    }

    public String spotId;

    /**
     * Builds the customer-list request from the filter fields and sends it; GetDaBaoAllDatas
     * receives the result. The tag selects the pack state: 1 nopack, 2 inpack, 3 donepack,
     * anything else sends no packType.
     */
    public void getDaBaoAllDatas(int tag, int page) {
        showLoadDialog();
        // Paramats carries the action name and rentid; the user's identity and token are repeated
        // as parameters on every request in this class.
        Paramats paramats = new Paramats("PackageAction.GetPackCustomers", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("deliveryType", pupType);

        paramats.setParameter("billTypes", docnoType);
        paramats.setParameter("deliveryAreaIds", deliveryAreaIds);
        paramats.setParameter("spotId", spotId);

        paramats.setParameter("isAddLogistics", "1");//是否添加物流信息

        // The docno parameter is added only for keys with an ss, sl or oo prefix longer than two
        // characters. It uses the document number from the scan lookup when there is one,
        // otherwise the raw key.
        if (!StringUtil.isEmpty(searchKey) && searchKey.length() > 2 && (StringUtil.isSame(searchKey.substring(0, 2).toLowerCase(), "ss") || StringUtil.isSame(searchKey.substring(0, 2).toLowerCase(), "sl") || StringUtil.isSame(searchKey.substring(0, 2).toLowerCase(), "oo"))) {
            paramats.setParameter("docno", StringUtil.isEmpty(ssIdToDocon) ? searchKey : ssIdToDocon);
        }
        paramats.setParameter("isAppDo", "1");
        if (tag == 1) {
            paramats.setParameter("packType", "nopack");
        } else if (tag == 2) {
            paramats.setParameter("packType", "inpack");
        } else if (tag == 3) {
            paramats.setParameter("packType", "donepack");
        }


        // Each saved search entry is matched against every control by name, and only matching
        // controls add parameters. For example, an entry with pag "Date" and a control named
        // "Date" of type 4 adds begin_Date and end_Date from the entry's start and end strings.
        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> item : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    // The control type is compared after passing through MyStringUtil.SubZero.
                    // Types 0, 1 and 2 send the entry's nameStr under the control's name.
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//单选
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//多选
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//搜索
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            // Type 3 sends two parameters whose names come from the control's
                            // SuggestModel: the displayed text under getText() and the selected
                            // key under getKey().
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), item.getValue().nameStr);
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), item.getValue().keyStr);
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//时间
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            // Type 4 also records the range in begin_Date and end_Date, so the
                            // pack screen later receives the same dates that were used for this
                            // list.
                            begin_Date = item.getValue().startimeStr;
                            end_Date = item.getValue().endtimeStr;
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), begin_Date);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), end_Date);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//输入框
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//简单日期
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            // Type 5 sends its own start and end values with the same begin_ and
                            // end_ prefixes but does not update begin_Date and end_Date.
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), item.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), item.getValue().endJianQu);
                        }
                    }
                }
            }


        } else {
            // Without an advanced search the list is limited to a single day, with getTime1 used
            // for both ends.
            paramats.setParameter("begin_Date", MyTimeUtils.getTime1());
            paramats.setParameter("end_Date", MyTimeUtils.getTime1());
        }

        // A scanned customer takes over: the list is filtered by customerid with empty
        // customername and searchKey. Otherwise the search text is sent, or the scanned document
        // number while one is pending.
        if (!StringUtil.isEmpty(customeridTempSS)) {
            paramats.setParameter("customerid", customeridTempSS);
            paramats.setParameter("customername", "");
            paramats.setParameter("searchKey", "");
        } else {
            paramats.setParameter("searchKey", StringUtil.isEmpty(ssIdToDocon) ? searchKey : ssIdToDocon);
        }
        // deliveryId is sent only when the last scan lookup returned a deliverer id.
        if (!StringUtil.isEmpty(deliveridTempSS)) {
            paramats.setParameter("deliveryId", deliveridTempSS);
        }

        // This list pages by 10 rows; the report requests below use 15.
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetDaBaoAllDatas(getActivity())).entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    /**
     * Requests the ReportsAction.GetPackAgeManage report with packState nopackage and pages of 15.
     * It uses the same advanced-search and date fallback as the customer list, and GetDaBao
     * handles the reply.
     */
    public void getDaBao(int page) {
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetPackAgeManage", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("type", pupType);
        paramats.setParameter("searchKey", searchKey);
        paramats.setParameter("packState", "nopackage");

        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> item : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//单选
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//多选
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//搜索
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), item.getValue().nameStr);
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), item.getValue().keyStr);
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//时间
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            begin_Date = item.getValue().startimeStr;
                            end_Date = item.getValue().endtimeStr;
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), begin_Date);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), end_Date);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//输入框
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//简单日期
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), item.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), item.getValue().endJianQu);
                        }
                    }
                }
            }


        } else {
            paramats.setParameter("begin_Date", MyTimeUtils.getTime1());
            paramats.setParameter("end_Date", MyTimeUtils.getTime1());
        }


        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 15;
        paramats.Pager = pager;
        new ApiCaller2(new GetDaBao(getActivity())).entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    /**
     * Same request shape as getDaBao, using ReportsAction.GetPackaged with packState haspackage;
     * GetDaBaoZhong handles the reply.
     */
    public void getDaBaoZhong(int page) {
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetPackaged", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("type", pupType);
        paramats.setParameter("searchKey", searchKey);
        paramats.setParameter("packState", "haspackage");

        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> item : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//单选
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//多选
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//搜索
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), item.getValue().nameStr);
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), item.getValue().keyStr);
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//时间
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            begin_Date = item.getValue().startimeStr;
                            end_Date = item.getValue().endtimeStr;
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), begin_Date);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), end_Date);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//输入框
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//简单日期
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), item.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), item.getValue().endJianQu);
                        }
                    }
                }
            }


        } else {
            paramats.setParameter("begin_Date", MyTimeUtils.getTime1());
            paramats.setParameter("end_Date", MyTimeUtils.getTime1());
        }

        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 15;
        paramats.Pager = pager;
        new ApiCaller2(new GetDaBaoZhong(getActivity())).entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    /**
     * Same request shape as getDaBao, using ReportsAction.GetCompletePackAges with packState
     * donepackage; GetYetPack handles the reply.
     */
    public void getYetPack(int page) {
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetCompletePackAges", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("type", pupType);
        paramats.setParameter("searchKey", searchKey);
        paramats.setParameter("packState", "donepackage");

        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> item : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//单选
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//多选
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//搜索
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), item.getValue().nameStr);
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), item.getValue().keyStr);
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//时间
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            begin_Date = item.getValue().startimeStr;
                            end_Date = item.getValue().endtimeStr;
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), begin_Date);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), end_Date);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//输入框
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//简单日期
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), item.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), item.getValue().endJianQu);
                        }
                    }
                }
            }


        } else {
            paramats.setParameter("begin_Date", MyTimeUtils.getTime1());
            paramats.setParameter("end_Date", MyTimeUtils.getTime1());
        }

        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 15;
        paramats.Pager = pager;
        new ApiCaller2(new GetYetPack(getActivity())).entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    /**
     * Fetches the documents behind one customer row, identified by customer, address, direct-ship
     * customer, deliverer and logistics ids. The position is passed to the callback so the
     * documents are inserted right under that row. No pager is set, so the request carries no page
     * size.
     */
    public void getDaBaoEr(final int tag, final int position, final String customerid, final String customeraddr, final String refcustomer, final String deliveryId, final String deliverName, final String logisticsid) {
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.GetPackDocDetailGroupCustomer", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("deliveryType", pupType);
        paramats.setParameter("searchKey", searchKey);
        paramats.setParameter("customerid", customerid);
        paramats.setParameter("customeraddr", customeraddr);
        paramats.setParameter("refcustomer", refcustomer);
        paramats.setParameter("deliverName", deliverName);
        paramats.setParameter("deliveryId", deliveryId);
        paramats.setParameter("isAppDo", "1");
        paramats.setParameter("billTypes", docnoType);
        paramats.setParameter("deliveryAreaIds", deliveryAreaIds);
        paramats.setParameter("logisticsid", logisticsid);
        paramats.setParameter("isAddLogistics", "1");

        // Same tag mapping as getDaBaoAllDatas, chosen by the caller from DaBaoActivity.pag.
        if (tag == 1) {
            paramats.setParameter("packType", "nopack");
        } else if (tag == 2) {
            paramats.setParameter("packType", "inpack");
        } else if (tag == 3) {
            paramats.setParameter("packType", "donepack");
        }

        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> item : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//单选
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//多选
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//搜索
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), item.getValue().nameStr);
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), item.getValue().keyStr);
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//时间
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            begin_Date = item.getValue().startimeStr;
                            end_Date = item.getValue().endtimeStr;
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), begin_Date);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), end_Date);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//输入框
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//简单日期
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), item.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), item.getValue().endJianQu);
                        }
                    }
                }
            }


        } else {
            paramats.setParameter("begin_Date", MyTimeUtils.getTime1());
            paramats.setParameter("end_Date", MyTimeUtils.getTime1());
        }

        new ApiCaller2(new GetDaBaoEr(getActivity(), position)).entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    //设置扫描单号返回的数据
    List<Map<String, Object>> dtss;

    /**
     * Resolves a scanned document key to its customer before the list is reloaded. Unlike the list
     * request, the pack type comes straight from DaBaoActivity.pag, and the raw key is sent as
     * searchKey. The rows returned under "dt" are kept in dtss for setScanSSInto.
     */
    public void setScanSSDatas(String ssKeyWord) {
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.GetCustomerBySSDocno", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("deliveryType", pupType);
        paramats.setParameter("searchKey", ssKeyWord);
        paramats.setParameter("isAppDo", "1");

        if (DaBaoActivity.pag == 0) {
            paramats.setParameter("packType", "nopack");
        } else if (DaBaoActivity.pag == 1) {
            paramats.setParameter("packType", "inpack");
        } else if (DaBaoActivity.pag == 2) {
            paramats.setParameter("packType", "donepack");
        }

        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> item : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//单选
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//多选
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//搜索
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), item.getValue().nameStr);
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), item.getValue().keyStr);
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//时间
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            begin_Date = item.getValue().startimeStr;
                            end_Date = item.getValue().endtimeStr;
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), begin_Date);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), end_Date);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//输入框
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), item.getValue().nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//简单日期
                        if (item.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), item.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), item.getValue().endJianQu);
                        }
                    }
                }
            }


        } else {
            paramats.setParameter("begin_Date", MyTimeUtils.getTime1());
            paramats.setParameter("end_Date", MyTimeUtils.getTime1());
        }
        // The scanned key travels with the callback so the reply can be matched against it.
        new ApiCaller2(new SetScanSSDatas(getActivity(), ssKeyWord)).entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    private class SetScanSSDatas extends DefaultHttpCallback {
        String ssKeyWord;

        public SetScanSSDatas(Context context, String ssKeyWord) {
            super(context);
            this.ssKeyWord = ssKeyWord;
        }

        /**
         * Stores the resolved customer, deliverer and document number, then refreshes the list,
         * which filters by that customer. If the reply cannot be parsed, nothing after the dialog
         * and flag reset runs, so the list is not reloaded.
         */
        @Override
        public void onResponseSuccess(String successMsg) {
            dismissLoadDialog();
            isButtonClick = true;
            ReturnValue returnValue = MyGsonUtils.parseJSON(successMsg, ReturnValue.class);
            if (null != returnValue) {
                customeridTempSS = returnValue.getDataFieldValue("customerid");
                deliveridTempSS = returnValue.getDataFieldValue("deliverid");
                ssIdToDocon = returnValue.getDataFieldValue("docno");

                // The search text is replaced by the resolved document number so it is what later
                // screens and requests see.
                if (!StringUtil.isEmpty(ssIdToDocon)) {
                    searchKey = ssIdToDocon;
                }

                dtss = returnValue.getDataTableFieldValue("dt");

                // If the row whose docno equals the scanned key has canpack "0", a toast says the
                // sale document can no longer be packed and the method returns. No refresh
                // follows, and the listener is not called.
                for (int i = 0; null != dtss && i < dtss.size(); i++) {
                    if (StringUtil.isSame(ssKeyWord, dtss.get(i).get("docno").toString()) && StringUtil.isSame("0", dtss.get(i).get("canpack").toString())) {
                        ToastUtil.showToast("此销售单不能进行打包了");
                        return;
                    }
                }
                // The host is told the resolved document number only when the server returned one.
                if (!StringUtil.isEmpty(ssIdToDocon)) {
                    if (iPackSucess != null) {
                        iPackSucess.scanSSIdToEt(ssIdToDocon);
                    }
                }
                onRefresh();
            }
        }

        /**
         * On failure the scanned customer is dropped and the list reloads with the ordinary
         * filters so the screen is not left stale.
         */
        @Override
        public void onResponseFailed(String failMsg) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(failMsg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
            customeridTempSS = "";
            onRefresh();
        }
    }

    /**
     * Handles the customer list for both refresh and load-more and, after a scan, may continue
     * straight into packing.
     */
    private class GetDaBaoAllDatas extends DefaultHttpCallback {
        public GetDaBaoAllDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String successMsg) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(successMsg, ReturnValue.class);
            // Replace mode: a non-empty page replaces the list and reports its row count to
            // XListView. A missing or empty page clears the list and reports -1.
            if (isRefLodPag == 1) {
                List<WeiDaBaoYiModle> listWeiDaBaoYiModle = null != returnValue ? returnValue.getPersons("dt", WeiDaBaoYiModle.class) : null;
                if (null != listWeiDaBaoYiModle) {
                    if (listWeiDaBaoYiModle.size() != 0) {
                        listObject.clear();
                        listObject.addAll(listWeiDaBaoYiModle);
                        mAdapter1.notifyDataSetChanged();
                        xListView.stopRefresh();
                        xListView.setResult(listWeiDaBaoYiModle.size());
                        xListView.stopLoadMore();
                    } else {
                        listObject.clear();
                        xListView.stopRefresh();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                        mAdapter1.notifyDataSetChanged();
                    }
                } else {
                    listObject.clear();
                    xListView.stopRefresh();
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                    mAdapter1.notifyDataSetChanged();
                }
            } else if (isRefLodPag == 2) {
                List<WeiDaBaoYiModle> listMore = null != returnValue ? returnValue.getPersons("dt", WeiDaBaoYiModle.class) : null;
                if (null == listMore || listMore.size() == 0) {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                } else {
                    listObject.addAll(listMore);
                    mAdapter1.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.setResult(listMore.size());
                    xListView.stopLoadMore();
                }
            }

            // After a scan-driven reload, setScanSSInto decides whether to open the pack screen or
            // ask. This happens only when a customer id is pending and this is not the first
            // response since onResume. The customer id is then cleared so later reloads are not
            // filtered.
            if (!StringUtil.isEmpty(customeridTempSS)) {
                if (isIntoPack) {
                    setScanSSInto();
                    customeridTempSS = "";
                }
            }
            // Any list response re-arms the auto-entry and consumes the one-shot document number,
            // success or failure.
            isIntoPack = true;
            ssIdToDocon = "";
        }

        @Override
        public void onResponseFailed(String failMsg) {
            // A failed load clears the scanned customer and shows the server message, or the
            // generic server error when the body cannot be parsed.
            isButtonClick = true;
            customeridTempSS = "";
            ReturnValue returnValue = GsonUtil.getPerson(failMsg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
            isIntoPack = true;
            ssIdToDocon = "";
        }
    }

    //是否可以直接进入打包页
    boolean isIntoPack;

    /**
     * Counts the scan rows marked canpack "0". When exactly one row can still be packed, it opens
     * the first list row as a single-document pack (into 2). For example, 3 rows with 2 of them
     * marked "0" give qty 2, and 2+1 equals 3, so it goes straight in. Otherwise it warns when the
     * list came back empty, or asks the user to choose between merged and per-document packing.
     */
    public void setScanSSInto() {
        int qty = 0;
        for (int i = 0; dtss != null && i < dtss.size(); i++) {
            if (StringUtil.isSame(dtss.get(i).get("canpack").toString(), "0")) {
                qty++;
            }
        }
        if (dtss != null && (qty + 1) == dtss.size()) {
            //直接进入打包页
            if (null != listObject && listObject.size() >= 1) {
                intoPack((WeiDaBaoYiModle) listObject.get(0), 2);
            } else {
                ToastUtil.showToast("找不到单据，请检查单据状态！");
            }
        } else {
            // When dtss is null this check is skipped and the choice dialog is shown.
            if (dtss != null && listObject.size() <= 0) {
                ToastUtil.showToast("此张销售单据没有查到任何客户信息!");
                return;
            }
            //弹对话框进行选择打包方式
            showOnlyAndMergePackDialog();
        }
    }

    Dialog dialogHandle;

    /**
     * Builds a non-cancelable choice dialog held in a local variable, separate from the
     * dialogHandle field. Merge packing opens the pack screen with into 1 and per-document packing
     * with into 2; cancel and the close icon only dismiss.
     */
    public void showOnlyAndMergePackDialog() {
        final Dialog dialogHandle = new Dialog(getActivity(), R.style.Theme_Transparent);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_u_merage, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(contentView);
        if (dialogHandle != null && !dialogHandle.isShowing()) {
            if (!getActivity().isFinishing()) {
                dialogHandle.show();
            }
        }
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
        // The dialog width is 90% of the display width, for example 648 pixels on a 720-pixel-wide
        // screen.
        lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
        dialogHandle.getWindow().setAttributes(lp);
        dialogHandle.setCancelable(false);

        ImageView img_x = (ImageView) contentView.findViewById(R.id.img_x);
        TextView tv_message = (TextView) contentView.findViewById(R.id.tv_message);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancle);
        TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);

        TextView tv_meragePack = (TextView) contentView.findViewById(R.id.tv_meragePack);

        tv_message.setText("当前单据对应的客户有多张同类型业务的单据，请确认按单打包或是合并打包");
        tv_cancel.setText("取消");
        tv_ok.setText("按单打包");


        // Merged packing passes into 1, so intoPack sends an empty searchKeyTempSS and the pack
        // screen is not narrowed to the scanned document.
        tv_meragePack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing()) {
                    if (!getActivity().isFinishing()) {
                        dialogHandle.dismiss();
                    }
                }
                if (null != listObject && listObject.size() >= 1) {
                    intoPack((WeiDaBaoYiModle) listObject.get(0), 1);
                } else {
                    ToastUtil.showToast("数据出错");
                }
            }
        });

        // The "按单打包" button passes into 2, so intoPack forwards the current searchKey as
        // searchKeyTempSS.
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing()) {
                    if (!getActivity().isFinishing()) {
                        dialogHandle.dismiss();
                    }
                }
                if (null != listObject && listObject.size() >= 1) {
                    intoPack((WeiDaBaoYiModle) listObject.get(0), 2);
                } else {
                    ToastUtil.showToast("数据出错");
                }
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing()) {
                    if (!getActivity().isFinishing()) {
                        dialogHandle.dismiss();
                    }
                }
            }
        });

        img_x.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing()) {
                    if (!getActivity().isFinishing()) {
                        dialogHandle.dismiss();
                    }
                }
            }
        });

        // Any way of closing the dialog clears the scanned customer and the search text, so the
        // next reload shows the unfiltered list.
        dialogHandle.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                customeridTempSS = "";
                searchKey = "";
            }
        });
    }

    /**
     * Opens the pack screen for one customer row with all current filters and the advanced search.
     * When into is 1 the searchKeyTempSS extra is empty; otherwise it carries searchKey. Request
     * code 199 makes onActivityResult reload the list when that screen returns OK.
     */
    public void intoPack(WeiDaBaoYiModle weiDaBaoYiModle, int into) {
        if (dialog != null && dialog.isShowing()) {
            if (!getActivity().isFinishing()) {
                dialog.dismiss();
            }
        }

        Intent intent = new Intent(getActivity(), DaBaoProceedUpdateActivity.class);
        // packState is chosen from the tab: 0 nopackage, 1 haspackage, 2 donepackage.
        if (DaBaoActivity.pag == 0) {
            intent.putExtra("packState", "nopackage");
        } else if (DaBaoActivity.pag == 1) {
            intent.putExtra("packState", "haspackage");
        } else if (DaBaoActivity.pag == 2) {
            intent.putExtra("packState", "donepackage");
        }
        intent.putExtra("type", weiDaBaoYiModle.delivertype);
        intent.putExtra("keId", weiDaBaoYiModle.customerid);
        intent.putExtra("keCode", weiDaBaoYiModle.customercode);
        intent.putExtra("keName", weiDaBaoYiModle.customername);
        intent.putExtra("customerAddr", weiDaBaoYiModle.customeraddr);
        intent.putExtra("refcustomer", weiDaBaoYiModle.refcustomer);
        intent.putExtra("customerId", weiDaBaoYiModle.customerid);
        intent.putExtra("deliverName", weiDaBaoYiModle.delivername);
        intent.putExtra("deliveryId", weiDaBaoYiModle.deliverid);
        intent.putExtra("logisticsid", weiDaBaoYiModle.logisticsid);
        if (StringUtil.isEmpty(begin_Date)) {
            begin_Date = MyTimeUtils.getTime1();
        }
        if (StringUtil.isEmpty(end_Date)) {
            end_Date = MyTimeUtils.getTime1();
        }
        intent.putExtra("begin_Date", begin_Date);
        intent.putExtra("end_Date", end_Date);
        intent.putExtra("dynamicModles", dynamicModles);
        // The map is put in as a Serializable; a null map, as when no advanced search was made, is
        // passed as null.
        intent.putExtra("map", (Serializable) map);
        intent.putExtra("searchKey", "");
        intent.putExtra("searchKeyTempSS", into == 1 ? "" : searchKey);

        intent.putExtra("spotId", spotId);
        intent.putExtra("docnoType", docnoType);
        intent.putExtra("deliveryAreaIds", deliveryAreaIds);


        startActivityForResult(intent, 199);
    }

    /**
     * Renders listObject with two row kinds: customer rows, which can expand, open the pack screen
     * or show remarks, and document rows, which only show data.
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            // getItem and getItemId return placeholders; the list always reads rows from
            // listObject by position.
            return listObject.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Declares three view types (1 + 2); rows use type 1 for customers and type 2 for
         * documents.
         */
        @Override
        public int getViewTypeCount() {
            int a = 1;
            int b = 2;
            return a + b;

        }

        @Override
        public int getItemViewType(int position) {
            int i = 1;
            int j = 2;

            // The type is chosen by the row's class, so the same position can change type after
            // rows are inserted or removed above it.
            if (listObject.get(position) instanceof WeiDaBaoYiModle) {
                return i;
            } else if (listObject.get(position) instanceof WeiDaBaoErModle) {
                return j;
            } else {
                return position;
            }

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int type = getItemViewType(position);
            ViewHolder holder = null;
            // A fresh row view is inflated for its type, and its child views are kept in a
            // ViewHolder tag. A recycled view comes back with the holder for its type.
            if (convertView == null) {
                if (type == 1) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_dabao, null);
                    holder.lr_isDaBao = (LinearLayout) convertView.findViewById(R.id.lr_isDaBao);
                    holder.name = (TextView) convertView.findViewById(R.id.name);
                    holder.isDaBao = (TextView) convertView.findViewById(R.id.isDaBao);
                    holder.adress = (TextView) convertView.findViewById(R.id.adress);
                    holder.tv_docnoRemark = (TextView) convertView.findViewById(R.id.tv_docnoRemark);
                    holder.img_more = (ImageView) convertView.findViewById(R.id.img_more);
                    holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                    holder.tv_deliveryareaname = (TextView) convertView.findViewById(R.id.tv_deliveryareaname);
                    holder.danInfo = (TextView) convertView.findViewById(R.id.danInfo);
                    holder.tv_yetPackMan = (TextView) convertView.findViewById(R.id.tv_yetPackMan);
                    holder.tv_timehead = (TextView) convertView.findViewById(R.id.tv_timehead);

                    convertView.setTag(holder);
                } else if (type == 2) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_dabaoerji, null);
                    holder.tv_danHao = (TextView) convertView.findViewById(R.id.danHao);
                    holder.tv_jianShu = (TextView) convertView.findViewById(R.id.jianShu);
                    holder.tv_time = (TextView) convertView.findViewById(R.id.time);
                    holder.img_gou = (ImageView) convertView.findViewById(R.id.img_gou);
                    convertView.setTag(holder);
                }
            } else {
                if (type == 1) {
                    holder = (ViewHolder) convertView.getTag();
                } else if (type == 2) {
                    holder = (ViewHolder) convertView.getTag();
                }
            }

            if (type == 1) {
                final WeiDaBaoYiModle weiDaBaoYiModle = (WeiDaBaoYiModle) listObject.get(position);
                // The direct-ship label is shown only when refcustomer is set, for example "直发："
                // followed by that customer's name.
                if (!StringUtil.isEmpty(weiDaBaoYiModle.refcustomer)) {
                    holder.tv_type.setText("直发：" + weiDaBaoYiModle.refcustomer);
                    holder.tv_type.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_type.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(weiDaBaoYiModle.deliveryareanames)) {
                    holder.tv_deliveryareaname.setVisibility(View.VISIBLE);
                    holder.tv_deliveryareaname.setText("发货区：" + weiDaBaoYiModle.deliveryareanames);
                } else {
                    holder.tv_deliveryareaname.setVisibility(View.GONE);
                }

                // Deliverer and logistics names are appended in brackets only when present. For
                // example, customername "A", delivername "B" and an empty logistics name give "A
                // (B)".
                holder.name.setText(weiDaBaoYiModle.customername
                        + (StringUtil.isEmpty(weiDaBaoYiModle.delivername) ? "" : "  (" + weiDaBaoYiModle.delivername + ")")
                        + (StringUtil.isEmpty(weiDaBaoYiModle.logisticsname) ? "" : "  (" + weiDaBaoYiModle.logisticsname + ")"));
                holder.adress.setText(weiDaBaoYiModle.customeraddr);
                // The remark text and its more icon are shown only when remarks is non-empty.
                if (StringUtil.isEmpty(weiDaBaoYiModle.remarks)) {
                    holder.tv_docnoRemark.setVisibility(View.GONE);
                    holder.img_more.setVisibility(View.GONE);
                } else {
                    holder.tv_docnoRemark.setVisibility(View.VISIBLE);
                    holder.img_more.setVisibility(View.VISIBLE);
                }
                holder.tv_docnoRemark.setText(weiDaBaoYiModle.remarks);
                holder.tv_yetPackMan.setText("打包人：" + weiDaBaoYiModle.packusername);
                // Summary text built from the document count and item quantity; salenum 3 and
                // saleqty 20 give "3单共20件,点击查看>>".
                holder.danInfo.setText(weiDaBaoYiModle.salenum + "单共" + weiDaBaoYiModle.saleqty + "件" + ",点击查看>>");
                holder.tv_timehead.setText(weiDaBaoYiModle.datesstring);
                // The packer line appears only on the done tab (pag 2).
                if (DaBaoActivity.pag == 0) {
                    holder.tv_yetPackMan.setVisibility(View.GONE);
                } else if (DaBaoActivity.pag == 1) {
                    holder.tv_yetPackMan.setVisibility(View.GONE);
                } else if (DaBaoActivity.pag == 2) {
                    holder.tv_yetPackMan.setVisibility(View.VISIBLE);
                }
                // The isDaBao badge is shown only when is_exigence is exactly "1".
                if (StringUtil.isSame(weiDaBaoYiModle.is_exigence, "1")) {
                    holder.isDaBao.setVisibility(View.VISIBLE);
                } else {
                    holder.isDaBao.setVisibility(View.GONE);
                }
                // Tapping the more icon shows the full remarks in a bubble anchored to the icon,
                // offset 8 down.
                holder.img_more.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        View coententView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_text, null);
                        TextView tv_remark = (TextView) coententView.findViewById(R.id.tv_remark);
                        tv_remark.setText(weiDaBaoYiModle.remarks);

                        new BubbleDialog(getActivity())
                                .addContentView(coententView)
                                .setClickedView(v)
                                .calBar(true)
                                .setOffsetY(8)
                                .show();
                    }
                });
                // Toggles the document rows under this customer by looking at the next row. If the
                // next row is another customer, the documents are fetched. If it is a document
                // row, the consecutive document rows after this position are removed. For example,
                // in [P0, P1] a tap on P0 fetches and inserts under P0, and a second tap removes
                // them up to P1.
                holder.danInfo.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listObject.size() != 0) {
                            try {
                                Object model = listObject.get(position + 1);
                                if ((model instanceof WeiDaBaoYiModle)) {
                                    if (DaBaoActivity.pag == 0) {
                                        getDaBaoEr(1, position, weiDaBaoYiModle.customerid, weiDaBaoYiModle.customeraddr, weiDaBaoYiModle.refcustomer, weiDaBaoYiModle.deliverid, weiDaBaoYiModle.delivername, weiDaBaoYiModle.logisticsid);
                                    } else if (DaBaoActivity.pag == 1) {
                                        getDaBaoEr(2, position, weiDaBaoYiModle.customerid, weiDaBaoYiModle.customeraddr, weiDaBaoYiModle.refcustomer, weiDaBaoYiModle.deliverid, weiDaBaoYiModle.delivername, weiDaBaoYiModle.logisticsid);
                                    } else if (DaBaoActivity.pag == 2) {
                                        getDaBaoEr(3, position, weiDaBaoYiModle.customerid, weiDaBaoYiModle.customeraddr, weiDaBaoYiModle.refcustomer, weiDaBaoYiModle.deliverid, weiDaBaoYiModle.delivername, weiDaBaoYiModle.logisticsid);

                                    }
                                } else {
                                    List<Object> removeList = new ArrayList<Object>();
                                    for (int i = position + 1; i < listObject.size(); i++) {
                                        Object object = listObject.get(i);
                                        if (object instanceof WeiDaBaoErModle) {
                                            removeList.add(object);
                                        } else {
                                            break;
                                        }
                                    }
                                    listObject.removeAll(removeList);
                                    mAdapter1.notifyDataSetChanged();

                                }
                            } catch (Exception e) {
                                // On the last row, listObject.get(position + 1) throws, and the
                                // catch treats this as "not expanded" and fetches the documents.
                                if (DaBaoActivity.pag == 0) {
                                    getDaBaoEr(1, position, weiDaBaoYiModle.customerid, weiDaBaoYiModle.customeraddr, weiDaBaoYiModle.refcustomer, weiDaBaoYiModle.deliverid, weiDaBaoYiModle.delivername, weiDaBaoYiModle.logisticsid);
                                } else if (DaBaoActivity.pag == 1) {
                                    getDaBaoEr(2, position, weiDaBaoYiModle.customerid, weiDaBaoYiModle.customeraddr, weiDaBaoYiModle.refcustomer, weiDaBaoYiModle.deliverid, weiDaBaoYiModle.delivername, weiDaBaoYiModle.logisticsid);
                                } else if (DaBaoActivity.pag == 2) {
                                    getDaBaoEr(3, position, weiDaBaoYiModle.customerid, weiDaBaoYiModle.customeraddr, weiDaBaoYiModle.refcustomer, weiDaBaoYiModle.deliverid, weiDaBaoYiModle.delivername, weiDaBaoYiModle.logisticsid);
                                }
                            }
                        }
                    }
                });


                // Tapping the customer block opens the pack screen directly, like intoPack, but
                // passes the current searchKey as "searchKey". On the done tab it also passes
                // packusername.
                holder.lr_isDaBao.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), DaBaoProceedUpdateActivity.class);
                        if (DaBaoActivity.pag == 0) {
                            intent.putExtra("packState", "nopackage");
                        } else if (DaBaoActivity.pag == 1) {
                            intent.putExtra("packState", "haspackage");
                        } else if (DaBaoActivity.pag == 2) {
                            intent.putExtra("packState", "donepackage");
                            intent.putExtra("packusername", weiDaBaoYiModle.packusername);
                        }
                        intent.putExtra("type", weiDaBaoYiModle.delivertype);
                        intent.putExtra("keId", weiDaBaoYiModle.customerid);
                        intent.putExtra("keCode", weiDaBaoYiModle.customercode);
                        intent.putExtra("keName", weiDaBaoYiModle.customername);
                        intent.putExtra("customerAddr", weiDaBaoYiModle.customeraddr);
                        intent.putExtra("refcustomer", weiDaBaoYiModle.refcustomer);
                        intent.putExtra("customerId", weiDaBaoYiModle.customerid);
                        intent.putExtra("deliverName", weiDaBaoYiModle.delivername);
                        intent.putExtra("deliveryId", weiDaBaoYiModle.deliverid);
                        intent.putExtra("logisticsid", weiDaBaoYiModle.logisticsid);
                        if (StringUtil.isEmpty(begin_Date)) {
                            begin_Date = MyTimeUtils.getTime1();
                        }
                        if (StringUtil.isEmpty(end_Date)) {
                            end_Date = MyTimeUtils.getTime1();
                        }
                        intent.putExtra("begin_Date", begin_Date);
                        intent.putExtra("end_Date", end_Date);
                        intent.putExtra("dynamicModles", dynamicModles);
                        intent.putExtra("map", (Serializable) map);
                        intent.putExtra("searchKey", searchKey);

                        intent.putExtra("spotId", spotId);
                        intent.putExtra("docnoType", docnoType);
                        intent.putExtra("deliveryAreaIds", deliveryAreaIds);

                        startActivityForResult(intent, 199);
                    }
                });

            } else if (type == 2) {
                // Document rows whose canPack is "0" are drawn grey and all others black; the
                // check image stays hidden in both cases.
                WeiDaBaoErModle weiDaBaoErModle = (WeiDaBaoErModle) listObject.get(position);
                holder.tv_danHao.setText(weiDaBaoErModle.docno);
                holder.tv_jianShu.setText(weiDaBaoErModle.saleqty + "件,总数" + weiDaBaoErModle.qtys);
                holder.tv_time.setText(weiDaBaoErModle.datesstring);
                if (StringUtil.isSame(weiDaBaoErModle.canPack, "0")) {
                    holder.img_gou.setVisibility(View.GONE);
                    holder.tv_danHao.setTextColor(getResources().getColor(R.color.color_huise));
                    holder.tv_jianShu.setTextColor(getResources().getColor(R.color.color_huise));
                    holder.tv_time.setTextColor(getResources().getColor(R.color.color_huise));
                } else {
                    holder.img_gou.setVisibility(View.GONE);
                    holder.tv_danHao.setTextColor(getResources().getColor(R.color.color_black));
                    holder.tv_jianShu.setTextColor(getResources().getColor(R.color.color_black));
                    holder.tv_time.setTextColor(getResources().getColor(R.color.color_black));
                }
            }
            return convertView;
        }

    }

    /**
     * One holder class serves both layouts. Customer rows fill the first group of fields and
     * document rows fill tv_danHao, tv_jianShu, tv_time and img_gou.
     */
    class ViewHolder {
        TextView danInfo;//如:共10单2000件,点击出现下拉框
        TextView tv_yetPackMan;//已打包的人
        TextView name;
        TextView adress;

        TextView tv_danHao;
        TextView tv_jianShu;
        TextView tv_time;
        ImageView img_gou;
        TextView isDaBao;
        LinearLayout lr_isDaBao;
        TextView tv_docnoRemark;
        ImageView img_more;
        TextView tv_type;
        TextView tv_deliveryareaname;
        TextView tv_timehead;
    }

    /**
     * Reply handler for getDaBao. It reads rows from the "table" field, where the customer list
     * uses "dt", and follows the same replace and append rules with the same -1 and -2 results.
     */
    private class GetDaBao extends DefaultHttpCallback {
        public GetDaBao(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String successMsg) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(successMsg, ReturnValue.class);
            if (isRefLodPag == 1) {
                List<WeiDaBaoYiModle> listWeiDaBaoYiModle = returnValue.getPersons("table", WeiDaBaoYiModle.class);
                if (null != listWeiDaBaoYiModle) {
                    if (listWeiDaBaoYiModle.size() != 0) {
                        listObject.clear();
                        listObject.addAll(listWeiDaBaoYiModle);
                        mAdapter1.notifyDataSetChanged();
                        xListView.stopRefresh();
                        xListView.setResult(listWeiDaBaoYiModle.size());
                        xListView.stopLoadMore();
                    } else {
                        listObject.clear();
                        xListView.stopRefresh();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                        mAdapter1.notifyDataSetChanged();
                    }
                } else {
                    listObject.clear();
                    xListView.stopRefresh();
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                    mAdapter1.notifyDataSetChanged();
                }
            } else if (isRefLodPag == 2) {
                // In append mode the rows are parsed with getPersons each time they are checked,
                // added or counted.
                if (returnValue.getPersons("table", WeiDaBaoYiModle.class).size() == 0) {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                } else {
                    listObject.addAll(returnValue.getPersons("table", WeiDaBaoYiModle.class));
                    mAdapter1.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.setResult(returnValue.getPersons("table", WeiDaBaoYiModle.class).size());
                    xListView.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String failMsg) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(failMsg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }


    /**
     * Reply handler for getDaBaoZhong, with the same "table" field and replace and append rules as
     * GetDaBao.
     */
    private class GetDaBaoZhong extends DefaultHttpCallback {
        public GetDaBaoZhong(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String successMsg) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(successMsg, ReturnValue.class);
            if (isRefLodPag == 1) {
                List<WeiDaBaoYiModle> listWeiDaBaoZhongModle = returnValue.getPersons("table", WeiDaBaoYiModle.class);
                if (null != listWeiDaBaoZhongModle) {
                    if (listWeiDaBaoZhongModle.size() != 0) {
                        listObject.clear();
                        listObject.addAll(listWeiDaBaoZhongModle);
                        mAdapter1.notifyDataSetChanged();
                        xListView.stopRefresh();
                        xListView.setResult(listWeiDaBaoZhongModle.size());
                        xListView.stopLoadMore();
                    } else {
                        listObject.clear();
                        xListView.stopRefresh();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                        mAdapter1.notifyDataSetChanged();
                    }
                } else {
                    listObject.clear();
                    xListView.stopRefresh();
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                    mAdapter1.notifyDataSetChanged();
                }
            } else if (isRefLodPag == 2) {
                if (returnValue.getPersons("table", WeiDaBaoYiModle.class).size() == 0) {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                } else {
                    listObject.addAll(returnValue.getPersons("table", WeiDaBaoYiModle.class));
                    mAdapter1.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.setResult(returnValue.getPersons("table", WeiDaBaoYiModle.class).size());
                    xListView.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String failMsg) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(failMsg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * Reply handler for getYetPack, with the same "table" field and replace and append rules as
     * GetDaBao.
     */
    private class GetYetPack extends DefaultHttpCallback {
        public GetYetPack(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String successMsg) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(successMsg, ReturnValue.class);
            if (isRefLodPag == 1) {
                List<WeiDaBaoYiModle> listWeiDaBaoYiPackModle = returnValue.getPersons("table", WeiDaBaoYiModle.class);
                if (null != listWeiDaBaoYiPackModle) {
                    if (listWeiDaBaoYiPackModle.size() != 0) {
                        listObject.clear();
                        listObject.addAll(listWeiDaBaoYiPackModle);
                        mAdapter1.notifyDataSetChanged();
                        xListView.stopRefresh();
                        xListView.setResult(listWeiDaBaoYiPackModle.size());
                        xListView.stopLoadMore();
                    } else {
                        listObject.clear();
                        xListView.stopRefresh();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                        mAdapter1.notifyDataSetChanged();

                    }
                } else {
                    listObject.clear();
                    xListView.stopRefresh();
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                    mAdapter1.notifyDataSetChanged();

                }
            } else if (isRefLodPag == 2) {
                if (returnValue.getPersons("table", WeiDaBaoYiModle.class).size() == 0) {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                } else {
                    listObject.addAll(returnValue.getPersons("table", WeiDaBaoYiModle.class));
                    mAdapter1.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.setResult(returnValue.getPersons("table", WeiDaBaoYiModle.class).size());
                    xListView.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String failMsg) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(failMsg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * Inserts a customer's documents directly after its row. The position is the one captured when
     * the row was tapped, so the insert point assumes the rows above have not changed since.
     */
    private class GetDaBaoEr extends DefaultHttpCallback {
        int position;

        public GetDaBaoEr(Context context, int position) {
            super(context);
            this.position = position;
        }

        @Override
        public void onResponseSuccess(String successMsg) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(successMsg, ReturnValue.class);
            List<WeiDaBaoErModle> listWeiDaBaoErModle = returnValue.getPersons("dt", WeiDaBaoErModle.class);
            if (null != listWeiDaBaoErModle && listWeiDaBaoErModle.size() != 0) {
                // Rows are inserted only when the reply has some; the adapter is notified either
                // way.
                listObject.addAll(position + 1, listWeiDaBaoErModle);
            }
            mAdapter1.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String failMsg) {
            ReturnValue returnValue = GsonUtil.getPerson(failMsg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    //启用打包协作的页面
    public void packCooperationDialog() {//设置打包协作人
        // Opens the full-screen co-worker dialog and keeps it in the dialogHandle field so the
        // save callback can close it. Listeners are wired before the dialog is shown. It is not
        // cancelable, so only the close icon or a successful save dismisses it.
        dialogHandle = new Dialog(getActivity(), R.style.Theme_Transparent);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_u_pack_cooperation, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(contentView);
        lisnerItemCooperation(dialogHandle, contentView);
        if (dialogHandle != null && !dialogHandle.isShowing()) {
            if (!getActivity().isFinishing()) {
                dialogHandle.show();
            }

        }
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参数值
        android.view.WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();
        // Height and width are both 100% of the display, so the dialog covers the screen.
        p.height = (int) (d.getHeight() * 1.0);
        p.width = (int) (d.getWidth() * 1.0);
        dialogHandle.getWindow().setAttributes(p);
        dialogHandle.setCancelable(false);
    }

    /**
     * Co-worker rows edited in the dialog. The rows are reloaded from the server each time the
     * button is used, and the save request is built from them in order.
     */
    List<PackCooperationModle> listPackCooperations = new ArrayList<>();

    //设置打包协作人的弹出框监听事件
    public void lisnerItemCooperation(final Dialog dialog, View contentView) {
        // Wires the co-worker dialog: the adapter edits rows in listPackCooperations, the checkbox
        // area switches between weighted and average split, and save checks the rows before
        // sending.
        ImageView x_cooperation = (ImageView) contentView.findViewById(R.id.x_cooperation);
        ListView lv_cooperation = (ListView) contentView.findViewById(R.id.lv_cooperation);
        RelativeLayout rl_cooperation = (RelativeLayout) contentView.findViewById(R.id.rl_cooperation);
        final CheckBox ck_cooperation = (CheckBox) contentView.findViewById(R.id.ck_cooperation);
        TextView tv_savePackCooperation = (TextView) contentView.findViewById(R.id.tv_savePackCooperation);//打包协作人的保存按钮

        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText("设置打包协作人");
        tv_savePackCooperation.setText("保存");

        // With no saved co-workers, the list is seeded with the current user at proportion "0", as
        // a row that cannot be deleted.
        if (listPackCooperations.size() == 0) {
            PackCooperationModle packCooperationModle = new PackCooperationModle();
            packCooperationModle.name = mUser.username;
            packCooperationModle.id = mUser.userid;
            packCooperationModle.proportion = "0";
            packCooperationModle.isDel = false;
            packCooperationModle.isSelectPackMan = true;
            packCooperationModle.isEidtext = true;
            listPackCooperations.add(packCooperationModle);
        }

        packCooperationAdapter = new PackCooperationAdapter(getActivity(), listPackCooperations);
        lv_cooperation.setAdapter(packCooperationAdapter);

        //事件
        packCooperationAdapter.setPackCoopertionOnClick(new PackCooperationAdapter.PackCoopertionOnClick() {
            // Each added co-worker starts blank and deletable; its id must be filled by picking a
            // user before save is allowed.
            @Override
            public void addpackCoo() {//添加打包联系人
                PackCooperationModle packCooperationModle = new PackCooperationModle();
                packCooperationModle.name = "";
                packCooperationModle.id = "";
                packCooperationModle.proportion = "0";
                packCooperationModle.isDel = true;
                packCooperationModle.isSelectPackMan = true;
                packCooperationModle.isEidtext = true;

                listPackCooperations.add(packCooperationModle);
                packCooperationAdapter.notifyDataSetChanged();
            }

            @Override
            public void getPackCoo(TextView tv_name, PackCooperationModle packCooperationModle) {
                // Picking a user fetches the packer list and fills this row and its label from the
                // chosen entry.
                getUserActionGetUsers(tv_name, packCooperationModle);
            }

            @Override
            public void delPackCoo(PackCooperationModle packCooperationModle) {
                listPackCooperations.remove(packCooperationModle);
                packCooperationAdapter.notifyDataSetChanged();
            }

            @Override
            public void cooperation(CheckBox ck_cooperation) {
            }
        });

        // Checking the box marks every row as not editable and unchecking marks them editable
        // again, so all rows always share the same isEidtext value.
        rl_cooperation.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ck_cooperation.isChecked()) {
                    ck_cooperation.setChecked(false);

                    for (int i = 0; i < listPackCooperations.size(); i++) {
                        listPackCooperations.get(i).isEidtext = true;
                    }
                } else {
                    ck_cooperation.setChecked(true);
                    for (int i = 0; i < listPackCooperations.size(); i++) {
                        listPackCooperations.get(i).isEidtext = false;
                    }

                }
                packCooperationAdapter.notifyDataSetChanged();
            }
        });

        tv_savePackCooperation.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 0 means split by weight and 1 means split evenly. A checked box gives 1. An
                // unchecked box gives 0 when the list is empty or the first row is editable, and 1
                // otherwise.
                int isAssistant = 0;//是否需要平均分 0：按权重 1：平均分
                String sum = "0";

                if (ck_cooperation.isChecked()) {
                    isAssistant = 1;
                } else {
                    if(listPackCooperations.size()==0 ||listPackCooperations.get(0).isEidtext ){
                        isAssistant=0;
                    }else{
                        isAssistant=1;
                    }
                }

                // Every row must have a user id before saving; the proportions are summed with
                // MyDoubleUtils.add as strings.
                for (int i = 0; i < listPackCooperations.size(); i++) {
                    if (StringUtil.isEmpty(listPackCooperations.get(i).id)) {
                        ToastUtil.showToast("协作人未全部输入完成!");
                        return;
                    }
                    sum = MyDoubleUtils.add(listPackCooperations.get(i).proportion, sum);
                }

                // Only the weighted mode needs the percentages to total exactly 100. For example,
                // 60 and 40 pass, while 60 and 30 give 90 and are refused.
                if (isAssistant == 0 && MyIntegerUtils.parseDouble(sum) != 100) {
                    ToastUtil.showToast("权重百分比总和未等于100%，无法保存");
                    return;
                }
                getPackageActionSetPackMainUsers(isAssistant);
            }
        });


        /*关闭*/
        x_cooperation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon dismisses without saving; the edited rows stay in
                // listPackCooperations until the next reload replaces them.
                if (dialog != null && dialog.isShowing()) {
                    if (!getActivity().isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Callback for the host screen; scanSSIdToEt receives the document number resolved from a
     * scan.
     */
    public interface IPackSucess {
        void scanSSIdToEt(String ssId);
    }

    //设置打包协作人
    public void getPackageActionGetPackMainUsers() {
        showLoadDialog();
        // The lookup sends only the action and rentid, with no user or token parameters.
        Paramats paramats = new Paramats("PackageAction.GetPackMainUsers", mUser.rentid);


        new ApiCaller2(new GetPackageActionGetPackMainUsers(getActivity()))
                .entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    /**
     * Rebuilds the co-worker list from the server and always opens the dialog afterwards, whether
     * or not rows came back.
     */
    private class GetPackageActionGetPackMainUsers extends DefaultHttpCallback {
        public GetPackageActionGetPackMainUsers(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String successMsg) {
            dismissLoadDialog();
            // The list is cleared before parsing, so the dialog shows exactly the saved
            // co-workers, or the seeded current user when none came back.
            listPackCooperations.clear();
            ReturnValue returnValue = MyGsonUtils.parseJSON(successMsg, ReturnValue.class);
            if (null != returnValue) {

                List<Map<String, Object>> listMap = returnValue.getDataTableFieldValue("dt");

                if (null != listMap && listMap.size() != 0) {

                    for (int i = 0; i < listMap.size(); i++) {
                        PackCooperationModle packCooperationModle = new PackCooperationModle();
                        packCooperationModle.name = (listMap.get(i).get("username") != null) ? listMap.get(i).get("username").toString() : "";
                        packCooperationModle.id = (listMap.get(i).get("userid") != null) ? listMap.get(i).get("userid").toString() : "";
                        // A missing username, userid or percent becomes "". An empty id then
                        // blocks saving until a user is picked.
                        packCooperationModle.proportion = (listMap.get(i).get("percent") != null) ? listMap.get(i).get("percent").toString() : "";
                        // Only the first saved co-worker is protected from deletion; every later
                        // row can be removed.
                        if (i == 0) {
                            packCooperationModle.isDel = false;
                        } else {
                            packCooperationModle.isDel = true;
                        }
                        packCooperationModle.isSelectPackMan = true;
                        packCooperationModle.isEidtext = true;
                        listPackCooperations.add(packCooperationModle);
                    }
                }

            }
            packCooperationDialog();
        }

        @Override
        public void onResponseFailed(String failMsg) {
            // On failure the list is emptied and the dialog still opens, so it starts from the
            // seeded current user.
            dismissLoadDialog();
            listPackCooperations.clear();
            ReturnValue returnValue = GsonUtil.getPerson(failMsg, ReturnValue.class);

            packCooperationDialog();
        }
    }

    /**
     * Reply to the save request: it shows the server message and closes the co-worker dialog. On
     * failure the dialog stays open with the edited rows.
     */
    private class GetPackageActionSetPackMainUsers extends DefaultHttpCallback {
        public GetPackageActionSetPackMainUsers(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String successMsg) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(successMsg, ReturnValue.class);
            if (null != returnValue) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }

            //保存后的结果  弹出框消失
            if (dialogHandle != null && dialogHandle.isShowing()) {
                if (!getActivity().isFinishing()) {
                    dialogHandle.dismiss();
                }
            }
        }

        @Override
        public void onResponseFailed(String failMsg) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(failMsg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    // 设置打包协作人
    public void getUserActionGetUsers(TextView textView, PackCooperationModle packCooperationModle) {
        // Loads the users that can act as packers, marked by is_packer "1", so one can be assigned
        // to the tapped row.
        showLoadDialog();
        Paramats paramats = new Paramats("UserAction.GetUsers", mUser.rentid);
        paramats.setParameter("is_packer", "1");

        new ApiCaller2(new GetUserActionGetUsers(getActivity(), textView, packCooperationModle))
                .entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    /**
     * Shows the packer list as a pick popup and writes the choice into the row that asked for it,
     * refusing users already in the list.
     */
    private class GetUserActionGetUsers extends DefaultHttpCallback {
        TextView tv_name;
        PackCooperationModle packCooperationModle;

        public GetUserActionGetUsers(Context context, TextView textView, PackCooperationModle packCooperationModle) {
            super(context);
            this.tv_name = textView;
            this.packCooperationModle = packCooperationModle;
        }

        @Override
        public void onResponseSuccess(String successMsg) {
            dismissLoadDialog();
            // listUsers is rebuilt on every reply, in the same order as listMap, so the popup's
            // index points at the same user in both lists.
            listUsers.clear();
            ReturnValue returnValue = MyGsonUtils.parseJSON(successMsg, ReturnValue.class);
            if (null != returnValue) {

                final List<Map<String, Object>> listMap = returnValue.getDataTableFieldValue("dtUser");

                if (null != listMap && listMap.size() != 0) {

                    for (int i = 0; i < listMap.size(); i++) {
                        listUsers.add(listMap.get(i).get("username") != null ? listMap.get(i).get("username").toString() : "");
                    }

                    SelectPicPopupWindow03 win = new SelectPicPopupWindow03(getActivity(), 56, listUsers, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object obj) {
                            // The popup returns the picked index, which is used to read the userid
                            // and username from listMap.
                            int position = (int) obj;

                            // A user whose id already appears in any row is rejected with a toast
                            // and the row is left unchanged.
                            for(int i=0; i<listPackCooperations.size(); i++){
                                if(StringUtil.isSame(listPackCooperations.get(i).id,listMap.get(position).get("userid")!=null?listMap.get(position).get("userid").toString():"")){
                                    ToastUtil.showToast("列表已经存在！");
                                    return;
                                }
                            }


                            packCooperationModle.id = (listMap.get(position).get("userid") != null ? listMap.get(position).get("userid").toString() : "");
                            packCooperationModle.name = (listMap.get(position).get("username") != null ? listMap.get(position).get("username").toString() : "");
                            tv_name.setText(packCooperationModle.name);
                        }
                    });
                    win.showAtLocation(tv_name, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                } else {
                    // No packers in the reply only shows a toast; the row keeps its previous user.
                    ToastUtil.showToast(getActivity(),"没有查到员工数据！");
                }


            }
        }

        @Override
        public void onResponseFailed(String failMsg) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(failMsg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    /**
     * Sends all co-worker rows with the split mode. Each row becomes id_name_proportion followed
     * by a comma, so rows (u1, A, 60) and (u2, B, 40) give "u1_A_60,u2_B_40,".
     */
    public void getPackageActionSetPackMainUsers(int average) {
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.SetPackMainUsers", mUser.rentid);
        paramats.setParameter("average", average);

        StringBuffer packPersons = new StringBuffer();
        for (int i = 0; i < listPackCooperations.size(); i++) {
            PackCooperationModle packCooperationModle = listPackCooperations.get(i);
            packPersons.append(packCooperationModle.id + "_" + packCooperationModle.name + "_" + packCooperationModle.proportion);
            packPersons.append(",");
        }

        paramats.setParameter("userInfos", packPersons.toString());

        new ApiCaller2(new GetPackageActionSetPackMainUsers(getActivity()))
                .entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    /**
     * Display names for the packer popup, filled by GetUserActionGetUsers.
     */
    List<Object> listUsers = new ArrayList<>();

    public void setIPackSucess(IPackSucess iPackSucess) {
        this.iPackSucess = iPackSucess;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 99 returns a scanned code as "productId". A code with an ss, sl or oo
        // prefix longer than two characters goes through the scan lookup; any other code triggers
        // a plain reload.
        if (requestCode == 99 && resultCode == getActivity().RESULT_OK) {//扫描条码回调数据
            searchKey = data.getStringExtra("productId");
            if (isVisibleToUser) {
                if (!StringUtil.isEmpty(searchKey) && searchKey.length() > 2 && (StringUtil.isSame(searchKey.substring(0, 2).toLowerCase(), "ss") || StringUtil.isSame(searchKey.substring(0, 2).toLowerCase(), "sl") || StringUtil.isSame(searchKey.substring(0, 2).toLowerCase(), "oo"))) {
                    setScanSSDatas(searchKey);
                } else {
                    customeridTempSS = "";
                    onRefresh();
                }
            }
        } else if (requestCode == 3 && resultCode == getActivity().RESULT_OK) {//高级查询回调
            dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
            map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
            if (isVisibleToUser) {
                customeridTempSS = "";
                onRefresh();
            }
        } else if (requestCode == 199 && resultCode == getActivity().RESULT_OK) {//打包回调
            if (isVisibleToUser) {
                customeridTempSS = "";
                onRefresh();
            }
        }
    }

}
