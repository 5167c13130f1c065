/*
 * Shows a paged distribution report inside a PeiSongActivity, asking the ERP endpoint for
 * "ReportsAction.GetDistributionReport" ten rows at a time and listing them under a header row of
 * totals. A request can start from a visibility change, pull-to-refresh, load-more, a custom date
 * range, a filter result or a "jason.broadcast.PupSearch" broadcast, and every one goes through
 * getPeiBiaoInfo. Its reply lands in GetPeiBiaoInfo and is drawn by MyAdapter1. The host's
 * isButtonClick flag is a gate shared by both sides: a request runs only while it is true and sets
 * it false, and either callback sets it true again. The isRefLodPag field tells the callback
 * whether to replace the rows (1) or append them (2), and pupType picks which fields each row
 * shows.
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
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.mymodle.XiaoShouBiaoModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PeiSongFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener {
    /**
     * Set in onAttach; also holds the isButtonClick gate that this class reads and writes on every
     * request and reply.
     */
    PeiSongActivity activity;
    /**
     * Stays false until setUserVisibleHint sees a true hint with PeiSongActivity.pag between 0 and
     * 3; onVisible does nothing while it is false.
     */
    boolean isvisible = false;
    /**
     * One-based index of the last page asked for; reset to 1 on every refresh and rolled back by
     * one when a later page fails.
     */
    int page = 1;
    XListView xListView;
    MyAdapter1 mAdapter1;
    /**
     * 1 means the next reply replaces the list and header, 2 means it is appended to the list; the
     * callback reads it when the reply arrives, so it must be set before the request goes out.
     */
    int isRefLodPag = 1;
    ImageView img_top;
    View view;
    Dialog loadDialog;
    /**
     * Summary mode sent as the "type" parameter and used by the adapter to choose which fields a
     * row shows; a broadcast replaces it.
     */
    String pupType = "CustomerSummary";
    /**
     * Empty until onVisible picks a period; onRefresh, onLoadMore and the other reload paths
     * resend whatever value it holds.
     */
    String dateType = "";
    /**
     * Backing list for the adapter's data rows, which sit one position below their index because
     * position 0 is the header.
     */
    List<XiaoShouBiaoModle> xiaoShouBiaoModles = new ArrayList<XiaoShouBiaoModle>();
    List<Map<String, Object>> titleMaps = new ArrayList<Map<String, Object>>();//dtsummary的table
    /**
     * Filter controls whose saved values are in map; both are set together from the filter
     * screen's result and cleared together by a broadcast, and getPeiBiaoInfo pairs map entries
     * with controls by name.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    Map<Integer, SaveSearchModel> map;
    /**
     * Last hint given to setUserVisibleHint; filter results and broadcasts refetch only while it
     * is true.
     */
    boolean isVisibleToUser;

    /**
     * Optional listener told after every reply, success or failure, before the reply is handled.
     */
    IGetSucessInface iGetSucessInface;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to a PeiSongActivity; any other host
        // throws ClassCastException here.
        this.activity = (PeiSongActivity) activity;
    }

    /**
     * View type of the header row at position 0; TYPE_2 is every data row below it.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;


    @Override
    public void onResume() {
        super.onResume();
        // Registered while resumed so that a summary-mode broadcast reloads the list; onPause
        // removes it again.
        IntentFilter intentFilter = new IntentFilter("jason.broadcast.PupSearch");
        lbm.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (broadcastReceiver != null){
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (broadcastReceiver!= null){
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frament_u_xiaoshou, container, false);
        initView();
        // Values outside 1..3 fall back to 0, so a custom-range page (4) asks for "now" here; the
        // call does nothing unless a true visibility hint has already set isvisible.
        onVisible(PeiSongActivity.pag >= 1 && PeiSongActivity.pag <= 3 ? PeiSongActivity.pag : 0);
        return view;
    }

    public void initView() {
        // Scroll-to-top button; the adapter shows it once a row at position 10 or later is drawn.
        img_top = (ImageView) view.findViewById(R.id.img_top);
        img_top.setOnClickListener(this);
        xListView = (XListView) view.findViewById(R.id.xlistView);
        mAdapter1 = new MyAdapter1();
        // Both gestures are on: pull-down calls onRefresh and pull-up calls onLoadMore.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setAdapter(mAdapter1);
    }

    public void onVisible(int pag) {
        // Keeps a load from starting before the fragment has been shown or before onCreateView has
        // inflated the list.
        if (!isvisible || view == null) {
            return;
        }
        // Each period resets paging to a first-page refresh and stores the period so later
        // refreshes and pages reuse it; for example pag 2 stores "thisweek" and requests page 1 of
        // this week. Any other value loads nothing.
        if (pag == 0) {
            isRefLodPag = 1;
            page = 1;
            this.dateType = "now";
            getPeiBiaoInfo(1, "now");
        } else if (pag == 1) {
            isRefLodPag = 1;
            page = 1;
            this.dateType = "yesterday";
            getPeiBiaoInfo(1, "yesterday");
        } else if (pag == 2) {
            isRefLodPag = 1;
            page = 1;
            this.dateType = "thisweek";
            getPeiBiaoInfo(1, "thisweek");
        } else if (pag == 3) {
            isRefLodPag = 1;
            page = 1;
            this.dateType = "thismonth";
            getPeiBiaoInfo(1, "thismonth");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Only periods 0 to 3 mark the fragment visible and load; with PeiSongActivity.pag at 4
        // neither happens here, and the custom range loads through setMyTime instead.
        if (isVisibleToUser) {
            if (PeiSongActivity.pag == 0) {
                isvisible = true;
                onVisible(0);
            } else if (PeiSongActivity.pag == 1) {
                isvisible = true;
                onVisible(1);
            } else if (PeiSongActivity.pag == 2) {
                isvisible = true;
                onVisible(2);
            } else if (PeiSongActivity.pag == 3) {
                isvisible = true;
                onVisible(3);
            } 
        }
    }


    String specialStartDate = "";
    String specialEndDate = "";

    public void setIGetSucessInface(IGetSucessInface iGetSucessInface) {
        this.iGetSucessInface = iGetSucessInface;
    }

    public interface IGetSucessInface {
        void sucess();
    }

    /**
     * 自定义时间接口调用
     * @param specialStartDate 开始时间
     * @param specialEndDate   结束时间
     */
    public void setMyTime(String specialStartDate,String specialEndDate){
        // These dates are sent only while PeiSongActivity.pag is 4; for other pages they are
        // stored but not sent.
        this.specialStartDate = specialStartDate;
        this.specialEndDate = specialEndDate;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Keeps dateType as it is, so a pull-down reloads page 1 of the period already shown.
        isRefLodPag = 1;
        page = 1;
        getPeiBiaoInfo(1, dateType);
    }

    @Override
    public void onLoadMore() {
        // While a request is in flight the gate is closed, so this returns before the page counter
        // moves.
        if (!activity.isButtonClick) {
            return;
        }
        // The field is advanced before the request; a failed page rolls it back, an empty one does
        // not.
        int page = ++this.page;
        isRefLodPag = 2;
        getPeiBiaoInfo(page, dateType);
    }

    public void getPeiBiaoInfo(int page, String dateType) {
        // The dialog is shown before the gate check, so it also appears when no request is sent.
        showLoadDialog();
        // Closing the gate here stops overlapping requests; it reopens only in the two callbacks
        // of GetPeiBiaoInfo.
        if (activity.isButtonClick) {
            activity.isButtonClick = false;
            Paramats paramats = new Paramats("ReportsAction.GetDistributionReport", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", mUser.userToken);
            // Page 4 of the host is the custom range: it sends the stored start and end dates with
            // dateType "special" and does not use the dateType argument.
            if (PeiSongActivity.pag == 4){
                paramats.setParameter("specialStartDate",this.specialStartDate);
                paramats.setParameter("specialEndDate",this.specialEndDate);
                paramats.setParameter("dateType", "special");
            }else {
                paramats.setParameter("dateType", dateType);
            }
            paramats.setParameter("type", pupType);
            // Adds one set of parameters for each pairing of a saved entry with a control of the
            // same name, shaped by the control's type after MyStringUtil.SubZero; an entry that
            // matches no control adds nothing.
            if (map != null) {

                for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                    for (int i = 0; i < dynamicModles.size(); i++) {
                        // Types 1, 2 and 0 each send the saved nameStr under the control's name.
                        if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {// 单选筛选条件
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                            }
                        } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//复选条件
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                            }
                        } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//模糊查找
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                                paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                            }
                        } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//日期
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                                paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                            }
                        } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//数字键盘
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
            // Fixed page size of 10 rows; onLoadMore asks for the next index on the same size.
            Pager pager = new Pager();
            pager.PageIndex = page;
            pager.PageSize = 10;
            paramats.Pager = pager;
            ApiCaller2 apiCaller = new ApiCaller2(new GetPeiBiaoInfo(getActivity()));
            apiCaller.entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
        } else {
            // With the gate closed no request is sent, and the dialog is dismissed and shown
            // again.
            dismissLoadDialog();
            showLoadDialog();
        }

    }

    /**
     * Receives the report reply; both outcomes reopen the isButtonClick gate and notify
     * iGetSucessInface, and the value of isRefLodPag when the reply arrives decides between
     * replace and append.
     */
    private class GetPeiBiaoInfo extends DefaultHttpCallback {

        public GetPeiBiaoInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            if (iGetSucessInface != null) {
                iGetSucessInface.sucess();
            }
            // Reopens the gate before parsing so the next refresh or page can be sent.
            activity.isButtonClick = true;
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // A refresh also replaces the header totals from "dtSummary", which the adapter reads
            // at index 0.
            if (isRefLodPag == 1) {
                titleMaps = returnValue.getDataTableFieldValue("dtSummary");
                List<XiaoShouBiaoModle> xiao = returnValue.getPersons("table", XiaoShouBiaoModle.class);
                if (xiao != null) {
                    // An empty or missing table still clears the old rows so nothing from the
                    // previous period or mode stays on screen, and passes -1 to setResult instead
                    // of the row count.
                    if (xiao.size() != 0) {
                        xiaoShouBiaoModles.clear();
                        xiaoShouBiaoModles.addAll(xiao);
                        mAdapter1.notifyDataSetChanged();
                        xListView.stopRefresh();
                        xListView.setResult(xiao.size());
                        xListView.stopLoadMore();
                    } else {
                        xiaoShouBiaoModles.clear();
                        xListView.stopRefresh();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                        mAdapter1.notifyDataSetChanged();
                    }
                } else {
                    xiaoShouBiaoModles.clear();
                    xListView.stopRefresh();
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                    mAdapter1.notifyDataSetChanged();
                }
            } else if (isRefLodPag == 2) {
                // An empty later page leaves the rows as they are and passes -2 to setResult; the
                // page counter stays advanced.
                if (StringUtil.isEmpty(returnValue.getPersons("table", XiaoShouBiaoModle.class))) {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                } else {
                    // The table is read from the reply again at each use here; a page of 10 rows
                    // added to 20 gives 30 rows and setResult(10).
                    xiaoShouBiaoModles.addAll(returnValue.getPersons("table", XiaoShouBiaoModle.class));
                    mAdapter1.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.setResult(returnValue.getPersons("table", XiaoShouBiaoModle.class).size());
                    xListView.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String content) {
            ReturnValue returnValue = GsonUtil.getPerson(content, ReturnValue.class);
            // Called before the failure is handled, the same as on success.
            if (iGetSucessInface != null) {
                iGetSucessInface.sucess();
            }
            // Failure also re-opens the request gate, clears all rows of a refresh (a failed later
            // page keeps them and rolls page back), and shows the server's Message if the body
            // parses, or a generic error otherwise.
            activity.isButtonClick = true;
            if (isRefLodPag == 1) {
                xiaoShouBiaoModles.clear();
            } else {
                page--;
            }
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

    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == R.id.img_top) {
            // Jumps the list back to its header row.
            xListView.setSelection(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 with RESULT_OK carries the chosen filters; they are kept even while the
        // fragment is hidden and are then sent with its next request of any kind.
        if (requestCode == 3) {
            if (resultCode == getActivity().RESULT_OK) {
                // Unchecked casts; the extras must hold these exact types or a ClassCastException
                // follows.
                dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
                map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
                if (isVisibleToUser) {
                    isRefLodPag = 1;
                    page = 1;
                    getPeiBiaoInfo(1, dateType);
                }
            }
        }
    }

    /**
     * One holder type serves both layouts: the header fills only the money and name fields, data
     * rows fill the rest.
     */
    class ViewHolder {
        TextView keName, wuLiuShang, daiShou, dingDanNums, keHu, wuLiuFei, tv_nums, tv_allQty,
                tv_zw, daiShouKuan, wuLiuName;
        TextView tv_chuMoney, tv_zongShouMoney, tv_zongZhiMoney, tv_zongJieMoney,
                tv_chuMoneyName, tv_zongShouMoneyName, tv_zongZhiMoneyName, tv_zongJieMoneyName;

        LinearLayout lr_zhong;
    }

    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra position for the header row; with 3 rows the list has 4 positions and
            // position 3 shows row index 2.
            return xiaoShouBiaoModles.size() + 1;
        }

        @Override
        public Object getItem(int position) {

            // Rows are read straight from xiaoShouBiaoModles in getView, so no item object or id
            // is supplied.
            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Two types so the list recycles header and data-row views separately, which keeps
            // view.getTag() returning the holder that matches the layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_1;
            }
            return TYPE_2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            int type = getItemViewType(position);

            ViewHolder viewHolder = null;
                // A recycled view is handed back only for its own type, so its tag already holds
                // the matching holder.
                if (view == null) {
                    switch (type) {
                        case TYPE_1:
                            viewHolder = new ViewHolder();
                            view = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_xiaoshouhead, null);
                            viewHolder.tv_chuMoney = (TextView) view.findViewById(R.id.chuMoney);
                            viewHolder.tv_zongShouMoney = (TextView) view.findViewById(R.id.zongShouMoney);
                            viewHolder.tv_zongZhiMoney = (TextView) view.findViewById(R.id.zongZhiMoney);
                            viewHolder.tv_zongJieMoney = (TextView) view.findViewById(R.id.zongJieMoney);
                            viewHolder.tv_chuMoneyName = (TextView) view.findViewById(R.id.chuMoneyName);
                            viewHolder.tv_zongShouMoneyName = (TextView) view.findViewById(R.id.zongShouMoneyName);
                            viewHolder.tv_zongZhiMoneyName = (TextView) view.findViewById(R.id.zongZhiMoneyName);
                            viewHolder.tv_zongJieMoneyName = (TextView) view.findViewById(R.id.zongJieMoneyName);
                            view.setTag(viewHolder);
                            break;
                        case TYPE_2:
                            viewHolder = new ViewHolder();
                            view = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_peisong, null);
                            viewHolder.keName = (TextView) view.findViewById(R.id.keName);
                            viewHolder.wuLiuFei = (TextView) view.findViewById(R.id.wuLiuFei);
                            viewHolder.dingDanNums = (TextView) view.findViewById(R.id.dingDanNums);
                            viewHolder.keHu = (TextView) view.findViewById(R.id.keHu);
                            viewHolder.wuLiuShang = (TextView) view.findViewById(R.id.wuLiuShang);
                            viewHolder.daiShou = (TextView) view.findViewById(R.id.daiShou);
                            viewHolder.tv_nums = (TextView) view.findViewById(R.id.tv_nums);
                            viewHolder.tv_allQty = (TextView) view.findViewById(R.id.tv_allQty);
                            viewHolder.tv_zw = (TextView) view.findViewById(R.id.tv_zw);

                            viewHolder.lr_zhong = (LinearLayout) view.findViewById(R.id.lr_zhong);
                            viewHolder.wuLiuName = (TextView) view.findViewById(R.id.wuLiuName);
                            viewHolder.daiShouKuan = (TextView) view.findViewById(R.id.daiShouKuan);

                            view.setTag(viewHolder);
                            break;
                    }
                }else {
                    switch (type) {
                        case TYPE_1:
                            viewHolder = (ViewHolder) view.getTag();
                            break;
                        case TYPE_2:
                            viewHolder = (ViewHolder) view.getTag();
                            break;
                    }
                }
            switch (type) {
                case TYPE_1:
                    viewHolder.tv_chuMoneyName.setText("单数");
                    viewHolder.tv_zongShouMoneyName.setText("客户数");
                    viewHolder.tv_zongZhiMoneyName.setText("物流公司数");
                    viewHolder.tv_zongJieMoneyName.setText("物流费用");
                    // An empty titleMaps blanks the totals here and a null one blanks them through
                    // the "" branches below; otherwise the first dtSummary row fills them, because
                    // position is 0 for the header.
                    if (titleMaps!=null && titleMaps.size() == 0) {
                        viewHolder.tv_chuMoney.setText("");
                        viewHolder.tv_zongShouMoney.setText("");
                        viewHolder.tv_zongZhiMoney.setText("");
                        viewHolder.tv_zongJieMoney.setText("");
                    } else {
                        viewHolder.tv_chuMoney.setText(StringUtil.subZeroAndDot(titleMaps!=null ? titleMaps.get(position).get("tlbillnum").toString():""));
                        viewHolder.tv_zongShouMoney.setText(StringUtil.subZeroAndDot(titleMaps!=null ? titleMaps.get(position).get("tlcustomer").toString() : ""));//客户数
                        viewHolder.tv_zongZhiMoney.setText(StringUtil.subZeroAndDot(titleMaps!=null ? titleMaps.get(position).get("tlfreight").toString() : ""));//物流公司数
                        // Unlike the three counts above, the fee is shown without
                        // StringUtil.subZeroAndDot.
                        viewHolder.tv_zongJieMoney.setText(titleMaps!=null ? titleMaps.get(position).get("tlfy").toString() : "");//物流费用
                    }

                    break;
                case TYPE_2:
                    // The summary mode picks which views a row shows and which fields fill them;
                    // each branch sets the visibility of all eight toggled views, so a recycled
                    // row drawn in another mode is fully switched over. A pupType matching none of
                    // the four leaves the row's views as they were.
                    if ("DisDetail".equals(pupType)) {//按配送明细汇总
                        viewHolder.lr_zhong.setVisibility(View.VISIBLE);
                        viewHolder.dingDanNums.setVisibility(View.VISIBLE);
                        viewHolder.keHu.setVisibility(View.VISIBLE);
                        viewHolder.wuLiuShang.setVisibility(View.GONE);
                        viewHolder.daiShou.setVisibility(View.GONE);
                        viewHolder.tv_nums.setVisibility(View.GONE);
                        viewHolder.tv_allQty.setVisibility(View.GONE);
                        viewHolder.tv_zw.setVisibility(View.GONE);
                        // position - 1 skips the header; position 1 shows row index 0.
                        viewHolder.keName.setText(xiaoShouBiaoModles.get(position - 1).getCustomername());
                        viewHolder.wuLiuFei.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_distribution_logistics_fee), xiaoShouBiaoModles.get(position - 1).getFreightmoney())));//物流费用
                        viewHolder.wuLiuName.setText(xiaoShouBiaoModles.get(position - 1).getFreightcompanyname());//物流公司
                        viewHolder.daiShouKuan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_distribution_collection_fee), xiaoShouBiaoModles.get(position - 1).getBehalfamt())));//代收款费用
                        viewHolder.dingDanNums.setText(xiaoShouBiaoModles.get(position - 1).getFreightcode());//单号
                        viewHolder.keHu.setText(xiaoShouBiaoModles.get(position - 1).getAudtitime());

                    } else if ("CustomerSummary".equals(pupType)) {//按客户汇总
                        viewHolder.lr_zhong.setVisibility(View.GONE);
                        viewHolder.dingDanNums.setVisibility(View.VISIBLE);
                        viewHolder.keHu.setVisibility(View.GONE);
                        viewHolder.wuLiuShang.setVisibility(View.VISIBLE);
                        viewHolder.daiShou.setVisibility(View.VISIBLE);
                        viewHolder.tv_nums.setVisibility(View.GONE);
                        viewHolder.tv_allQty.setVisibility(View.GONE);
                        viewHolder.tv_zw.setVisibility(View.GONE);
                        viewHolder.keName.setText(xiaoShouBiaoModles.get(position - 1).getCustomername());//客户名称
                        viewHolder.wuLiuFei.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_distribution_logistics_fee), xiaoShouBiaoModles.get(position - 1).getTlfreightamt())));//物流费用
                        viewHolder.dingDanNums.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_distribution_number), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getBillcount()))));//单数：
                        viewHolder.wuLiuShang.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_distribution_logistics), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getFreightnum()))));//物流商数量
                        viewHolder.daiShou.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_distribution_collection_fee), xiaoShouBiaoModles.get(position - 1).getTlbehalfamt())));
                    } else if ("FreightCompanyName".equals(pupType)) {//按物流商汇总
                        viewHolder.lr_zhong.setVisibility(View.GONE);
                        viewHolder.dingDanNums.setVisibility(View.VISIBLE);
                        viewHolder.keHu.setVisibility(View.GONE);
                        viewHolder.wuLiuShang.setVisibility(View.VISIBLE);
                        viewHolder.daiShou.setVisibility(View.VISIBLE);
                        viewHolder.tv_nums.setVisibility(View.VISIBLE);
                        viewHolder.tv_allQty.setVisibility(View.VISIBLE);
                        viewHolder.tv_zw.setVisibility(View.VISIBLE);
                        viewHolder.keName.setText(xiaoShouBiaoModles.get(position - 1).getFreightcompanyname());//物流商名称
                        viewHolder.wuLiuFei.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_distribution_logistics_fee), xiaoShouBiaoModles.get(position - 1).getTlfreightamt())));//物流费用
                        viewHolder.dingDanNums.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_distribution_number), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getBillcount()))));//单数
                        viewHolder.wuLiuShang.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_distribution_client), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getCustomernum()))));//客户数量
                        viewHolder.daiShou.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_distribution_collection_fee), xiaoShouBiaoModles.get(position - 1).getTlbehalfamt())));//代收款费用
                        viewHolder.tv_nums.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_distribution_num), xiaoShouBiaoModles.get(position - 1).packages)));
                        viewHolder.tv_allQty.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_distribution_allqty), xiaoShouBiaoModles.get(position - 1).sumquantity)));
                    } else if ("StoreSummary".equals(pupType)) {//按配送网点汇总
                        viewHolder.lr_zhong.setVisibility(View.GONE);
                        viewHolder.dingDanNums.setVisibility(View.VISIBLE);
                        viewHolder.keHu.setVisibility(View.VISIBLE);
                        viewHolder.wuLiuShang.setVisibility(View.VISIBLE);
                        viewHolder.daiShou.setVisibility(View.VISIBLE);
                        viewHolder.tv_nums.setVisibility(View.GONE);
                        viewHolder.tv_allQty.setVisibility(View.GONE);
                        viewHolder.tv_zw.setVisibility(View.GONE);
                        viewHolder.keName.setText(xiaoShouBiaoModles.get(position - 1).getName());
                        viewHolder.wuLiuFei.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_distribution_logistics_fee), xiaoShouBiaoModles.get(position - 1).getTlfreightamt())));//物流费用
                        viewHolder.dingDanNums.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_distribution_number), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getBillcount()))));
                        viewHolder.keHu.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_distribution_client), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getCustomernum()))));
                        viewHolder.wuLiuShang.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_distribution_logistics), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getFreightnum()))));
                        viewHolder.daiShou.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_distribution_collection_fee), xiaoShouBiaoModles.get(position - 1).getTlbehalfamt())));
                    }
                    break;
                default:
                    break;
            }
            // Position 10 is the tenth data row, so the scroll-to-top button shows once the list
            // has been drawn that far and hides again whenever an earlier position is drawn.
            if (position >= 10) {
                img_top.setVisibility(View.VISIBLE);
            } else {
                img_top.setVisibility(View.GONE);
            }
            return view;
        }

    }

    /**
     * Reacts to a summary-mode broadcast by taking the "type" extra as the new pupType and
     * resetting to a first-page refresh.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isRefLodPag = 1;
            page = 1;
            pupType = intent.getStringExtra("type");
            // Only the visible page drops its filters and reloads; a hidden one keeps its filters
            // and just stores the new mode for its next load.
            if (isVisibleToUser){
                map = null;
                dynamicModles = null;
                getPeiBiaoInfo(page, dateType);
            }
        }
    };
}
