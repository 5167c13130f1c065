/*
 * Shows one counterpart's statement as a paged list of bill rows, with a summary header row,
 * loaded from an ERP report action. isGongOrKe picks the path: "1" uses getKeZhangInfo and
 * GetKeZhang with customerId, and any other value uses getGongZhangInfo and GetGongZhangInfo with
 * supplierId. Both paths fill the shared keZhangInfoModles list and the header total fields that
 * MyAdapter1 draws. A load starts from tab visibility, pull-to-refresh, load-more, a filter result
 * or a local broadcast, and each one sets page and isRefLodPag first, because the callback reads
 * isRefLodPag to choose between replacing and appending. Tapping a row opens a detail screen
 * chosen by the row's order type.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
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
import com.synetec.handscannerupdate.market.MarkInfoActivity;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.mymodle.KeDuiZhangInfoModle;
import com.synetec.handscannerupdate.warehouse.ProduceReturnStorageActivity;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DuiZhangInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnClickListener {
    XListView xListView;
    DuiZhangInfoActivity activity;
    ImageView img_top;
    /**
     * Set true only in setUserVisibleHint and never reset; onVisible does nothing while it is
     * false.
     */
    boolean isvisible = false;
    MyAdapter1 mAdapter1;
    View view;
    /**
     * "1" selects the customer request path. Any other value, including the empty default left by
     * the no-argument constructor, selects the supplier path when loading.
     */
    String isGongOrKe = "";
    /**
     * Filter control descriptors taken from the filter result in onActivityResult, together with
     * map. The request builders read them only when map is non-null.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    /**
     * Sent as customerId or supplierId. A filter control of type 3 overwrites it, and because it
     * is a field, that value is kept for every later request.
     */
    String keId = "";
    String serachKey = "";
    /**
     * One-based page index. onLoadMore increments it before sending, and a failed load-more
     * decrements it again.
     */
    int page = 1;
    /**
     * 1 means the next response replaces the list and header totals, and 2 means it appends rows.
     * The callbacks read this shared field when the response arrives, not the value it had when
     * the request was sent.
     */
    int isRefLodPag = 1;
    /**
     * Report type filter chosen per tab by onVisible and resent unchanged by refresh, load-more,
     * filter and broadcast reloads.
     */
    String type = "";
    /**
     * Filter selections; the request builders match each value's pag against a control name in
     * dynamicModles.
     */
    Map<Integer, SaveSearchModel> map;
    String beginDate = "";
    String endDate = "";
    /**
     * Header totals as strings, rewritten only by replace-mode (isRefLodPag 1) responses and drawn
     * in adapter position 0.
     */
    String title_yingShou = "";
    String title_shiShou = "";
    String rebateamt = "";
    String title_yuEr = "";
    /**
     * Rows for both paths. Adapter position p draws index p - 1, because position 0 is the header.
     */
    List<KeDuiZhangInfoModle> keZhangInfoModles = new ArrayList<>();
    /**
     * These equal the values getItemViewType returns: 0 for the header and 1 for a row.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    /**
     * Last value passed to setUserVisibleHint. Filter and broadcast reloads check it, so a hidden
     * tab stores new criteria without sending a request.
     */
    boolean isVisibleToUser;
    /**
     * Set true only by the search broadcast and cleared by every callback, so it marks a search
     * request that is still in flight.
     */
    boolean isLoading = false;
    /**
     * The search key that started the last search request; the broadcast compares against it to
     * skip duplicates.
     */
    String searchContent;
    Dialog loadDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DuiZhangInfoActivity) {
            this.activity = (DuiZhangInfoActivity) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter=new IntentFilter("jason.broadcast.Time");
        lbm.unregisterReceiver(broadcastReceiver);
        lbm.registerReceiver(broadcastReceiver,filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(broadcastReceiver!=null){
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Stores the mode, counterpart id, date range and host. A fragment recreated through the
     * no-argument constructor starts with all of these empty, so it takes the supplier path with
     * no id.
     */
    public DuiZhangInfoFragment(String isGongOrKe, String keId, String beginDate, String endDate, DuiZhangInfoActivity activity) {
        this.isGongOrKe = isGongOrKe;
        this.keId = keId;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.activity = activity;
    }

    public DuiZhangInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first because onVisible's requests end in callbacks that use xListView
        // and mAdapter1. The tab index comes from the static DuiZhangInfoActivity.pag.
        view = inflater.inflate(R.layout.frament_u_duizhanginfo, container, false);
        initView();
        onVisible(DuiZhangInfoActivity.pag);
        return view;
    }

    /**
     * Enables both pull-to-refresh and load-more, routing them to onRefresh and onLoadMore. The
     * adapter reads keZhangInfoModles directly, so later list changes only need
     * notifyDataSetChanged.
     */
    public void initView() {
        img_top = view.findViewById(R.id.img_top);
        img_top.setOnClickListener(this);
        xListView = view.findViewById(R.id.xlistView);
        xListView.setOnItemClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        mAdapter1 = new MyAdapter1();
        xListView.setAdapter(mAdapter1);
    }

    /**
     * Maps the tab index to a type and loads page 1 in replace mode. In "1" mode, tab 0 sends ""
     * or "UnCheck", tab 1 "arrears", and any other index "receivables". In the other mode the
     * three are "", "payable" and "payment". Example: pag 2 in "1" mode requests page 1 with type
     * "receivables".
     */
    public void onVisible(int pag) {
        // isvisible only turns true in setUserVisibleHint, so the call from onCreateView loads
        // nothing until the tab has been shown. A fragment made visible before its view exists
        // loads the activity's current tab once the view is created.
        if (!isvisible || view == null) {
            return;
        }
        if ("1".equals(isGongOrKe)) {
            if (pag == 0) {
                // Tab 0 passes on activity.type only when it is exactly "UnCheck"; any other value
                // of activity.type sends an empty type.
                if (!StringUtil.isSame(activity.type, "UnCheck")) {
                    type = "";
                } else {
                    type = activity.type;
                }
                isRefLodPag = 1;
                page = 1;
                getKeZhangInfo(1, type);
            } else if (pag == 1) {
                type = "arrears";
                isRefLodPag = 1;
                page = 1;
                getKeZhangInfo(1, "arrears");
            } else {
                type = "receivables";
                isRefLodPag = 1;
                page = 1;
                getKeZhangInfo(1, "receivables");
            }
        } else {
            if (pag == 0) {
                type = "";
                isRefLodPag = 1;
                page = 1;
                getGongZhangInfo(1, "");
            } else if (pag == 1) {
                type = "payable";
                isRefLodPag = 1;
                page = 1;
                getGongZhangInfo(1, "payable");
            } else {
                type = "payment";
                isRefLodPag = 1;
                page = 1;
                getGongZhangInfo(1, "payment");
            }
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (!isVisibleToUser) {
            return;
        }
        if (DuiZhangInfoActivity.pag == 0) {
            isvisible = true;
            onVisible(0);
        } else if (DuiZhangInfoActivity.pag == 1) {
            isvisible = true;
            onVisible(1);
        } else {
            isvisible = true;
            onVisible(2);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 1) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        KeDuiZhangInfoModle modle = keZhangInfoModles.get(position - 2);
        String ordertype = modle.getOrdertype();
        // open the detail screen matching the document's order type
        Intent intent = null;
        if (StringUtil.isSame(isGongOrKe, "1")) {
            // In "1" mode, AG, AI, AP and AR open ReconciliationDocnoInfoActivity with tags 4, 3,
            // 1 and 2 plus the bill id and creator name. SS and ST open MarkInfoActivity with pag
            // "1" and "2", and WX opens RepairOrderActivity.
            switch (ordertype) {
                case "AG":
                    intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                    intent.putExtra("tag", 4);
                    intent.putExtra("mid", modle.getRefbillid());
                    intent.putExtra("creatername", modle.getCreatername());
                    break;
                case "AI":
                    intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                    intent.putExtra("tag", 3);
                    intent.putExtra("mid", modle.getRefbillid());
                    intent.putExtra("creatername", modle.getCreatername());
                    break;
                case "AP":
                    intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                    intent.putExtra("tag", 1);
                    intent.putExtra("mid", modle.getRefbillid());
                    intent.putExtra("creatername", modle.getCreatername());
                    break;
                case "AR":
                    intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                    intent.putExtra("tag", 2);
                    intent.putExtra("mid", modle.getRefbillid());
                    intent.putExtra("creatername", modle.getCreatername());
                    break;
                case "SS":
                    intent = new Intent(activity, MarkInfoActivity.class);
                    intent.putExtra("pag", "1");
                    intent.putExtra("docState", "1");
                    intent.putExtra("danId", modle.getRefbillid());
                    intent.putExtra("danHao", modle.getBillcode());
                    break;
                case "ST":
                    intent = new Intent(activity, MarkInfoActivity.class);
                    intent.putExtra("pag", "2");
                    intent.putExtra("danId", modle.getRefbillid());
                    break;
                case "WX":
                    intent = new Intent(activity, RepairOrderActivity.class);
                    intent.putExtra("repairid", modle.getRefbillid());
                    break;
            }
        } else if (StringUtil.isSame(isGongOrKe, "2")) {
            // In "2" mode, AA, AM and AT open ReconciliationDocnoInfoActivity with tags 6, 7 and
            // 5. DS, PP and PT open ProduceReturnStorageActivity with pagetype 3, 2 and 1.
            switch (ordertype) {
                case "AA":
                    intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                    intent.putExtra("tag", 6);
                    intent.putExtra("mid", modle.getRefbillid());
                    intent.putExtra("creatername", modle.getCreatername());
                    break;
                case "AM":
                    intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                    intent.putExtra("tag", 7);
                    intent.putExtra("mid", modle.getRefbillid());
                    intent.putExtra("creatername", modle.getCreatername());
                    break;
                case "AT":
                    intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                    intent.putExtra("tag", 5);
                    intent.putExtra("mid", modle.getRefbillid());
                    intent.putExtra("creatername", modle.getCreatername());
                    break;
                case "DS":
                    intent = new Intent(activity, ProduceReturnStorageActivity.class);
                    intent.putExtra("mid", modle.getRefbillid());
                    intent.putExtra("pagetype", 3);
                    break;
                case "PP":
                    intent = new Intent(activity, ProduceReturnStorageActivity.class);
                    intent.putExtra("mid", modle.getRefbillid());
                    intent.putExtra("pagetype", 2);
                    break;
                case "PT":
                    intent = new Intent(activity, ProduceReturnStorageActivity.class);
                    intent.putExtra("mid", modle.getRefbillid());
                    intent.putExtra("pagetype", 1);
                    break;
            }
        }
        // An order type not listed leaves intent null, and so does any isGongOrKe other than "1"
        // or "2", even though loading treats every non-"1" value as the supplier path. In those
        // cases the tap is only tracked.
        if (intent != null) {
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onRefresh() {
        if ("1".equals(isGongOrKe)) {
            page = 1;
            isRefLodPag = 1;
            getKeZhangInfo(1, type);
        } else {
            page = 1;
            isRefLodPag = 1;
            getGongZhangInfo(1, type);
        }
    }

    @Override
    public void onLoadMore() {
        if ("1".equals(isGongOrKe)) {
            page += 1;
            isRefLodPag = 2;
            getKeZhangInfo(page, type);
        } else {
            page += 1;
            isRefLodPag = 2;
            getGongZhangInfo(page, type);
        }
    }

    /**
     * Builds the customer bill-details request: user credentials, search key, type, date range,
     * filter values, customerId and a fixed page size of 10. The page parameter shadows the field,
     * and every caller passes the field's value. The dialog shown here is dismissed in GetKeZhang.
     */
    public void getKeZhangInfo(int page, String type) {
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetCustomerBillDetails", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("searchKey", serachKey);
        paramats.setParameter("type", type);
        paramats.setParameter("beginDate", beginDate);
        paramats.setParameter("endDate", endDate);

        // Each stored selection is compared with every control by name. The control's ctrl type
        // after SubZero decides how the value goes out: 0, 1 and 2 send nameStr under the control
        // name, and 3 copies keyStr into keId. Type 4 sends startimeStr and endtimeStr as "begin_"
        // and "end_" plus the name, and type 5 does the same with startJianQu and endJianQu.
        // dynamicModles must be non-null whenever map is.
        if (map != null) {
            Set<Map.Entry<Integer, SaveSearchModel>> entries = map.entrySet();
            for (Map.Entry<Integer, SaveSearchModel> entry : entries) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType())) ) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            keId = entry.getValue().keyStr;
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }
                    }
                }
            }
        }

        // Set after the filter loop, so a type 3 selection, rather than the constructor's id,
        // becomes customerId.
        paramats.setParameter("customerId", keId);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        // The response goes to a new GetKeZhang built on the host activity, and it reads the
        // fields current when the response arrives.
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetKeZhang(getActivity()));
        apiCaller2.entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    private class GetKeZhang extends DefaultHttpCallback {

        public GetKeZhang(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isLoading = false;
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            List<KeDuiZhangInfoModle> models = null;
            if (isRefLodPag == 1) {
                //表头数据
                List dtTotal = returnValue.getDataTableFieldValue("dtTotal");
                // An empty dtTotal sets all four totals to "0.0". A null dtTotal leaves the
                // previous totals in place. Otherwise the first row's tlamt, paidamt and rebateamt
                // are read, and a missing key becomes "".
                if (dtTotal != null) {
                    if (dtTotal.size() == 0) {
                        title_yingShou = "0.0";
                        title_shiShou = "0.0";
                        rebateamt="0.0";
                        title_yuEr = "0.0";
                    } else {
                        title_yingShou = ((Map) dtTotal.get(0)).get("tlamt") != null ? ((Map) dtTotal.get(0)).get("tlamt").toString() : "";
                        title_shiShou = ((Map) dtTotal.get(0)).get("paidamt") != null ? ((Map) dtTotal.get(0)).get("paidamt").toString() : "";
                        rebateamt = ((Map) dtTotal.get(0)).get("rebateamt") != null ? ((Map) dtTotal.get(0)).get("rebateamt").toString() : "";
                        try {
                            // The balance is tlamt minus paidamt as a double string, without
                            // rebateamt. Example: "150.5" and "50" give "100.5". An unparsable or
                            // empty value falls back to "0.0".
                            title_yuEr = (Double.parseDouble(title_yingShou) - Double.parseDouble(title_shiShou)) + "";
                        } catch (Exception e) {
                            title_yuEr = "0.0";
                        }
                    }
                }
                // A non-empty page replaces the list and passes its size to setResult; an empty
                // page clears it and passes -1. In both cases the activity gets mode 1, the
                // totalBill, totalArrearsBill and totalPayment fields, and the balance. A null
                // table clears the list without updating the activity.
                models = returnValue.getPersons("table", KeDuiZhangInfoModle.class);
                if (models != null) {
                    if (models.size() != 0) {
                        keZhangInfoModles.clear();
                        keZhangInfoModles.addAll(models);
                        mAdapter1.notifyDataSetChanged();
                        xListView.stopRefresh();
                        xListView.setResult(models.size());
                        xListView.stopLoadMore();
                    } else {
                        keZhangInfoModles.clear();
                        xListView.setResult(-1);
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                        mAdapter1.notifyDataSetChanged();
                    }
                    activity.setIndatas(1, returnValue.getDataFieldValue("totalBill"), returnValue.getDataFieldValue("totalArrearsBill"), returnValue.getDataFieldValue("totalPayment"), title_yuEr);
                } else {
                    keZhangInfoModles.clear();
                    xListView.setResult(-1);
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                    keZhangInfoModles.clear();
                    mAdapter1.notifyDataSetChanged();
                }
            } else if (isRefLodPag == 2) {
                // An empty or null append page signals -2 and stops load-more without changing the
                // list. page keeps its incremented value here; only the failure handler rolls it
                // back.
                if (returnValue.getPersons("table", KeDuiZhangInfoModle.class) == null || returnValue.getPersons("table", KeDuiZhangInfoModle.class).size() == 0) {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                } else {
                    keZhangInfoModles.addAll(returnValue.getPersons("table", KeDuiZhangInfoModle.class));
                    mAdapter1.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.setResult(returnValue.getPersons("table", KeDuiZhangInfoModle.class).size());
                    xListView.stopLoadMore();
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoading = false;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // A failed refresh empties the list; a failed load-more keeps it and rolls page back.
            // It then shows the server message, or server_error when the body cannot be parsed.
            if (isRefLodPag == 1) {
                keZhangInfoModles.clear();
            } else {
                page -= 1;
            }
            // Both cases then send -1 to the list and stop both spinners, so the list leaves its
            // loading state whichever kind of request failed.
            xListView.setResult(-1);
            xListView.stopRefresh();
            xListView.stopLoadMore();
            mAdapter1.notifyDataSetChanged();
            if (returnValue != null) {
                ToastUtil.showToast(getActivity(), returnValue.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_top:
                xListView.setSelection(0);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Draws the summary header at position 0 and the rows after it, so the count is rows plus 1.
     * Example: 3 rows give 4 items, and positions 1 to 3 draw indices 0 to 2. getItem and
     * getItemId are placeholders because onItemClick reads keZhangInfoModles directly.
     */
    class MyAdapter1 extends BaseAdapter {
        @Override
        public int getCount() {
            return keZhangInfoModles.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            int type = getItemViewType(position);
            ViewHolder viewHolder = null;
            if (convertView == null) {
                switch (type) {
                    case TYPE_1:
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_duizhanginfohead, null);
                        viewHolder = new ViewHolder();
                        viewHolder.tv_yingAllMoney = (TextView) convertView.findViewById(R.id.tv_yingAllMoney);
                        viewHolder.yingAllMoney = (TextView) convertView.findViewById(R.id.yingAllMoney);
                        viewHolder.tv_shijiAllMoney = (TextView) convertView.findViewById(R.id.tv_shijiAllMoney);
                        viewHolder.shijiAllMoney = (TextView) convertView.findViewById(R.id.shijiAllMoney);
                        viewHolder.tv_yingshouAllMoney = (TextView) convertView.findViewById(R.id.tv_yingshouAllMoney);
                        viewHolder.yingshouAllMoney = (TextView) convertView.findViewById(R.id.yingshouAllMoney);
                        convertView.setTag(viewHolder);
                        break;
                    case TYPE_2:
                        viewHolder = new ViewHolder();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_duizhanginfo, null);
                        viewHolder.danName = (TextView) convertView.findViewById(R.id.danName);
                        viewHolder.danHao = (TextView) convertView.findViewById(R.id.danHao);
                        viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                        viewHolder.xianjin = (TextView) convertView.findViewById(R.id.xianjin);
                        viewHolder.guanliyuan = (TextView) convertView.findViewById(R.id.guanliyuan);
                        viewHolder.zonger = (TextView) convertView.findViewById(R.id.zonger);
                        viewHolder.yishou = (TextView) convertView.findViewById(R.id.yishou);
                        viewHolder.yingshou = (TextView) convertView.findViewById(R.id.yingshou);
                        viewHolder.tv_billType = (TextView) convertView.findViewById(R.id.tv_billType);
                        viewHolder.danName1 = (TextView) convertView.findViewById(R.id.danName1);
                        viewHolder.xianjin1 = (TextView) convertView.findViewById(R.id.xianjin1);
                        viewHolder.guanliyuan1 = (TextView) convertView.findViewById(R.id.guanliyuan1);
                        convertView.setTag(viewHolder);
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_1:
                        viewHolder = (ViewHolder) convertView.getTag();
                        break;
                    case TYPE_2:
                        viewHolder = (ViewHolder) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case TYPE_1:
                    // In "1" mode, the middle value is title_shiShou minus rebateamt, computed by
                    // MyDoubleUtils.sub. Example: paid "80" and rebate "5" subtract to 75. The
                    // other mode shows title_shiShou unchanged, and both modes show title_yuEr as
                    // it was computed in the callback.
                    if ("1".equals(isGongOrKe)) {
                        viewHolder.tv_yingAllMoney.setText("应收：");
                        viewHolder.tv_shijiAllMoney.setText("实收：");
                        viewHolder.tv_yingshouAllMoney.setText("应收余额：");
                        viewHolder.yingAllMoney.setText(StringUtil.exactValue(title_yingShou));
                        viewHolder.shijiAllMoney.setText(MyDoubleUtils.sub(title_shiShou,rebateamt));
                        viewHolder.yingshouAllMoney.setText(StringUtil.exactValue(title_yuEr));
                    } else {
                        viewHolder.tv_yingAllMoney.setText("应付:");
                        viewHolder.tv_shijiAllMoney.setText("实付:");
                        viewHolder.tv_yingshouAllMoney.setText("应付余额:");
                        viewHolder.yingAllMoney.setText(StringUtil.exactValue(title_yingShou));
                        viewHolder.shijiAllMoney.setText(StringUtil.exactValue(title_shiShou));
                        viewHolder.yingshouAllMoney.setText(StringUtil.exactValue(title_yuEr));
                    }
                    break;
                case TYPE_2:
                    // Each mode shows its own set of name, payment and creator views and hides the
                    // other set. Visibility is set both ways because a recycled row keeps its
                    // earlier state. tv_billType is hidden in both modes.
                    if ("1".equals(isGongOrKe)) {
                        viewHolder.danName1.setVisibility(View.GONE);
                        viewHolder.xianjin1.setVisibility(View.GONE);
                        viewHolder.guanliyuan1.setVisibility(View.GONE);
                        viewHolder.danName.setVisibility(View.VISIBLE);
                        viewHolder.xianjin.setVisibility(View.VISIBLE);
                        viewHolder.guanliyuan.setVisibility(View.VISIBLE);
                        viewHolder.tv_billType.setVisibility(View.GONE);
                        viewHolder.danName.setText(keZhangInfoModles.get(position - 1).getName());
                        viewHolder.danHao.setText(keZhangInfoModles.get(position - 1).getBillcode());
                        viewHolder.time.setText(keZhangInfoModles.get(position - 1).getDates());
                        viewHolder.xianjin.setText(keZhangInfoModles.get(position - 1).getPaymentname());
                        viewHolder.guanliyuan.setText(keZhangInfoModles.get(position - 1).getCreatername());
                        // The static DuiZhangInfoActivity.pag is read at draw time. On tab 2 only
                        // the total shows, and the paid and balance lines are hidden; on other
                        // tabs they are shown again, because a recycled row may have had them
                        // hidden.
                        if (DuiZhangInfoActivity.pag == 2) {
                            viewHolder.zonger.setText("总额：" + StringUtil.exactValue(keZhangInfoModles.get(position - 1).getAmt()));
                            viewHolder.yishou.setVisibility(View.GONE);
                            viewHolder.yingshou.setVisibility(View.GONE);
                        } else {
                            viewHolder.zonger.setText("总额：" + StringUtil.exactValue(keZhangInfoModles.get(position - 1).getAmt()));
                            viewHolder.yishou.setText("已收：" + StringUtil.exactValue(keZhangInfoModles.get(position - 1).getPaidamt()));
                            // The row balance is amt minus paidamt minus the row's rebateamt.
                            // Example: 100, 30 and 10 give 60. It is placed into a format resource
                            // and passed through Html.fromHtml, so that resource may carry markup.
                            String yuE = MyDoubleUtils.sub(MyDoubleUtils.subKeep(keZhangInfoModles.get(position - 1).getAmt(), keZhangInfoModles.get(position - 1).getPaidamt()),keZhangInfoModles.get(position - 1).rebateamt);
                            viewHolder.yingshou.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_balance_of_account_collect), StringUtil.exactValue(yuE))));
                            viewHolder.yishou.setVisibility(View.VISIBLE);
                            viewHolder.yingshou.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.danName1.setVisibility(View.VISIBLE);
                        viewHolder.xianjin1.setVisibility(View.VISIBLE);
                        viewHolder.guanliyuan1.setVisibility(View.VISIBLE);
                        viewHolder.danName.setVisibility(View.GONE);
                        viewHolder.xianjin.setVisibility(View.GONE);
                        viewHolder.guanliyuan.setVisibility(View.GONE);
                        viewHolder.tv_billType.setVisibility(View.GONE);
                        viewHolder.danName1.setText(keZhangInfoModles.get(position - 1).getName());
                        viewHolder.danHao.setText(keZhangInfoModles.get(position - 1).getBillcode());
                        viewHolder.time.setText(keZhangInfoModles.get(position - 1).getDates());
                        viewHolder.xianjin1.setText(keZhangInfoModles.get(position - 1).getPaymentname());
                        viewHolder.guanliyuan1.setText(keZhangInfoModles.get(position - 1).getCreatername());
                        if (DuiZhangInfoActivity.pag == 2) {
                            viewHolder.zonger.setText("总额：" + StringUtil.exactValue(keZhangInfoModles.get(position - 1).getAmt()));
                            viewHolder.yishou.setVisibility(View.GONE);
                            viewHolder.yingshou.setVisibility(View.GONE);
                        } else {
                            viewHolder.zonger.setText("总额：" + StringUtil.exactValue(keZhangInfoModles.get(position - 1).getAmt()));
                            viewHolder.yishou.setText("已付：" + StringUtil.exactValue(keZhangInfoModles.get(position - 1).getPaidamt()));
                            // In the supplier mode the balance is only amt minus paidamt, and no
                            // rebate is subtracted.
                            String yuE = MyDoubleUtils.subKeep(keZhangInfoModles.get(position - 1).getAmt(), keZhangInfoModles.get(position - 1).getPaidamt());
                            viewHolder.yingshou.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_balance_of_account_pay), StringUtil.exactValue(yuE))));
                            viewHolder.yishou.setVisibility(View.VISIBLE);
                            viewHolder.yingshou.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
            // The top button follows the position drawn most recently: it is shown for position 10
            // or more and hidden below that. Scrolling back up therefore hides it again.
            if (position >= 10) {
                img_top.setVisibility(View.VISIBLE);
            } else {
                img_top.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * One holder type serves both layouts. The header fills only its six total views and the row
     * fills its own views, so any field a layout does not look up stays null.
     */
    class ViewHolder {
        TextView danName;
        TextView danHao;
        TextView time;
        TextView xianjin;
        TextView guanliyuan;
        TextView zonger;
        TextView yishou;
        TextView yingshou;
        TextView yingAllMoney;
        TextView shijiAllMoney;
        TextView yingshouAllMoney;
        TextView tv_yingAllMoney;
        TextView tv_shijiAllMoney;
        TextView tv_yingshouAllMoney;
        TextView danName1;
        TextView xianjin1;
        TextView guanliyuan1;
        LinearLayout lr_allEnd;
        LinearLayout linear01;
        View view1;
        View view2;

        TextView tv_billType;//业务单类型
    }

    /**
     * Mirrors getKeZhangInfo but sends GetSupplierBillDetail with supplierId. For ctrl type 2 it
     * sends keyStr where the customer path sends nameStr. The response goes to GetGongZhangInfo.
     */
    public void getGongZhangInfo(int page, String type) {
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetSupplierBillDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("searchKey", serachKey);
        paramats.setParameter("type", type);
        paramats.setParameter("beginDate", beginDate);
        paramats.setParameter("endDate", endDate);
        if (map != null) {
            Set<Map.Entry<Integer, SaveSearchModel>> entries = map.entrySet();
            for (Map.Entry<Integer, SaveSearchModel> entry : entries) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().keyStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType())) ) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            keId = entry.getValue().keyStr;
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }
                    }
                }
            }
        }

        paramats.setParameter("supplierId", keId);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetGongZhangInfo(getActivity()));
        apiCaller2.entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(),false);
    }

    private class GetGongZhangInfo extends DefaultHttpCallback {

        public GetGongZhangInfo(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isLoading = false;
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            List<KeDuiZhangInfoModle> models = null;
            if (isRefLodPag == 1) {
                //表头数据
                List dtTotal = returnValue.getDataTableFieldValue("dtTotal");
                if (dtTotal != null && dtTotal.size() != 0) {
                    title_yingShou = ((Map) dtTotal.get(0)).get("tlamt") != null ? ((Map) dtTotal.get(0)).get("tlamt").toString() : "";
                    title_shiShou = ((Map) dtTotal.get(0)).get("paidamt") != null ? ((Map) dtTotal.get(0)).get("paidamt").toString() : "";
                    //应付余额=应付-实付
                    try {
                        title_yuEr = Double.parseDouble(title_yingShou) - Double.parseDouble(title_shiShou) + "";
                    } catch (Exception e) {
                        title_yuEr = "0.0";
                    }
                } else {
                    title_yingShou = "0.0";
                    title_shiShou = "0.0";
                    title_yuEr = "0.0";
                }
                // A null table only stops the spinners and leaves the existing rows and the
                // activity's totals as they were; the customer path clears the rows in this case.
                models = returnValue.getPersons("table", KeDuiZhangInfoModle.class);
                if (models != null) {
                    if (models.size() != 0) {
                        keZhangInfoModles.clear();
                        keZhangInfoModles.addAll(models);
                        mAdapter1.notifyDataSetChanged();
                        xListView.stopRefresh();
                        xListView.setResult(models.size());
                        xListView.stopLoadMore();

                    } else {
                        keZhangInfoModles.clear();
                        mAdapter1.notifyDataSetChanged();
                        xListView.setResult(-1);
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                    }
                    activity.setIndatas(2, returnValue.getDataFieldValue("totalBill"), returnValue.getDataFieldValue("totalPayAble"),
                            returnValue.getDataFieldValue("totalPayment"), title_yuEr);
                } else {
                    xListView.setResult(-1);
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                }
            } else if (isRefLodPag == 2) {
                // Append mode adds a non-empty page and signals its size. An empty or null page
                // signals -2, and page keeps its incremented value.
                if (returnValue.getPersons("table", KeDuiZhangInfoModle.class) == null || returnValue.getPersons("table", KeDuiZhangInfoModle.class).size() == 0) {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                } else {
                    keZhangInfoModles.addAll(returnValue.getPersons("table", KeDuiZhangInfoModle.class));
                    mAdapter1.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.setResult(returnValue.getPersons("table", KeDuiZhangInfoModle.class).size());
                    xListView.stopLoadMore();
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoading = false;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (isRefLodPag == 1) {
                keZhangInfoModles.clear();
            } else {
                page -= 1;
            }
            mAdapter1.notifyDataSetChanged();
            xListView.setResult(-1);
            xListView.stopRefresh();
            xListView.stopLoadMore();
            if (returnValue != null) {
                ToastUtil.showToast(getActivity(), returnValue.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            if (getActivity().RESULT_OK == resultCode) {
                isRefLodPag = 1;
                page = 1;
                dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
                map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
                if ("1".equals(isGongOrKe)) {
                    if(isVisibleToUser){
                        getKeZhangInfo(page, type);
                    }
                } else {
                    if (isVisibleToUser) {
                        getGongZhangInfo(page, type);
                    }
                }
            }
        }
    }

    /**
     * The "pag" extra "1" carries a date range and "2" a search key; other values are ignored.
     * Both store their values and reset to page 1 in replace mode before checking visibility, so a
     * hidden tab uses them on its next load.
     */
    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pag=intent.getStringExtra("pag");
            if("1".equals(pag)){
                beginDate=intent.getStringExtra("timeStart");
                endDate=intent.getStringExtra("timeEnd");
                isRefLodPag = 1;
                page = 1;
                if(isVisibleToUser) {
                    if ("1".equals(isGongOrKe)) {
                        getKeZhangInfo(page, type);
                    } else {
                        getGongZhangInfo(page, type);
                    }
                }
            }else if("2".equals(pag)){
                isRefLodPag = 1;
                page = 1;
                serachKey=intent.getStringExtra("search");
                if ("1".equals(isGongOrKe)) {
                    if(isVisibleToUser) {
                        // Suppresses duplicate searches. While a search request is in flight, the
                        // same key only shows the loading dialog again, and a different key sends
                        // a new request. Example: two "ab" broadcasts before the first reply
                        // produce one request.
                        if(isLoading){
                            if(serachKey.equals(searchContent)){
                                showLoadDialog();
                            }else {
                                searchContent = serachKey;
                                isLoading = true;
                                getKeZhangInfo(page, type);
                            }
                        }else {
                            searchContent = serachKey;
                            isLoading = true;
                            getKeZhangInfo(page, type);
                        }
                    }
                }else{
                    if(isVisibleToUser) {
                        if(isLoading){
                            if(serachKey.equals(searchContent)){
                                showLoadDialog();
                            }else {
                                searchContent = serachKey;
                                isLoading = true;
                                getGongZhangInfo(page, type);
                            }
                        }else {
                            searchContent = serachKey;
                            isLoading = true;
                            getGongZhangInfo(page, type);
                        }
                    }
                }
            }
        }
    };
}
