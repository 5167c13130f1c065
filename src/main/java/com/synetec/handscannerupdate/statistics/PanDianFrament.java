/*
 * Shows a paged, pull-to-refresh inventory report inside PanDianActivity: a summary header row
 * followed by one row per record of the "table" result, drawn three ways depending on the report
 * type. A load starts from visibility changes, the date tabs (PanDianActivity.pag), a custom date
 * range, a filter screen result, or a type broadcast, and each load goes through getPanBiaoInfo,
 * which sends one ReportsAction.GetInventoryReport request. The activity's isButtonClick flag
 * serves as the shared in-flight guard: it is cleared before a request and set again in both the
 * success and failure callbacks. isRefLodPag and page tell the callback whether to replace or
 * append rows and which page was asked for.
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

/**
 * Implements the XListView refresh/load-more callbacks and the click handler for the scroll-to-top
 * image.
 */
public class PanDianFrament extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener {
    /**
     * Used only by the inherited showLoadDialog/dismissLoadDialog pair, as far as this class
     * shows.
     */
    Dialog loadDialog ;
    /**
     * Optional listener; it is told after every response, successful or failed.
     */
    IGetSucessInface iGetSucessInface ;
    /**
     * Becomes true the first time the fragment is shown on a tab 0 to 3 and is never reset here;
     * onVisible loads nothing until then.
     */
    boolean  isvisible = false ;
    /**
     * Latest value from setUserVisibleHint; the filter result and the broadcast only reload while
     * this is true.
     */
    boolean isVisibleToUser;
    /**
     * Page index of the most recent page request, starting at 1; a failed load-more rolls it back
     * by one.
     */
    int page =1 ;
    /**
     * Mode for the next response: 1 replaces the rows and header totals, 2 appends one page of
     * rows.
     */
    int isRefLodPag = 1 ;
    /**
     * Report type sent as "type" and used by the adapter to pick the row layout; the broadcast
     * replaces it.
     */
    String pupType = "CommoditySummary" ;
    /**
     * Stays empty until onVisible picks a tab, so an early onRefresh sends an empty dateType.
     */
    String dateType = "" ;

    /**
     * Row data behind the adapter; adapter position p shows element p - 1 because position 0 is
     * the header.
     */
    List<XiaoShouBiaoModle> xiaoShouBiaoModles = new ArrayList<XiaoShouBiaoModle>() ;

    XListView xListView ;
    View view ;

    MyAdapter1 mAdapter1 ;
    PanDianActivity activity;

    /**
     * View type numbers must stay within 0 and getViewTypeCount() - 1, so only 0 and 1 are valid
     * here.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    /**
     * The cast fails with ClassCastException if any activity other than PanDianActivity hosts this
     * fragment, and every later use of activity depends on it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (PanDianActivity)activity;
    }
    /**
     * Builds the views first and then asks onVisible to load the current tab, because onVisible
     * skips work while view is still null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frament_u_pandian, container, false);
        initView() ;
        onVisible(PanDianActivity.pag);
        return view;
    }

    ImageView img_top;
    /**
     * Binds the top button and list, and enables both pull-to-refresh and load-more so onRefresh
     * and onLoadMore get called.
     */
    public void initView(){
        img_top = (ImageView) view.findViewById(R.id.img_top);
        img_top.setOnClickListener(this);

        xListView  = (XListView) view.findViewById(R.id.xlistView) ;
        mAdapter1 = new MyAdapter1() ;
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setAdapter(mAdapter1);

    }

    /**
     * Starts a fresh page-1 load for tabs 0 to 3 and stores the matching dateType so later refresh
     * and load-more calls reuse it; other tab values, such as 4, do nothing here. For example pag
     * 2 sets dateType "thisweek" and requests page 1 with it.
     */
    public void onVisible(int pag){
        if(isvisible && view != null){
            if(pag==0){//现在
                isRefLodPag = 1 ;
                page = 1 ;
                dateType = "now";
                getPanBiaoInfo(1,"now");
            }else if(pag==1){//昨日
                isRefLodPag = 1 ;
                page = 1 ;
                dateType = "yesterday" ;
                getPanBiaoInfo(1,"yesterday") ;
            }else if(pag==2){//当周
                isRefLodPag = 1 ;
                page = 1 ;
                dateType = "thisweek" ;
                getPanBiaoInfo(1,"thisweek") ;
            }else if(pag==3){//当月
                isRefLodPag = 1 ;
                page = 1 ;
                dateType = "thismonth" ;
                getPanBiaoInfo(1,"thismonth") ;
            }
        }

    }

    /**
     * Called by the pager when this page becomes shown or hidden; it may run before onCreateView,
     * in which case onVisible finds view null and the load happens from onCreateView instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser ;
        // Only a shown page with tab 0 to 3 turns isvisible on and loads; hiding the page never
        // cancels a load.
        if(isVisibleToUser){//在这里加载数据。
            if(PanDianActivity.pag==0){//现在
                isvisible = true ;
                onVisible(0);
            }else if(PanDianActivity.pag==1){//昨日
                isvisible = true ;
                onVisible(1);
            }else if(PanDianActivity.pag==2){//当周
                isvisible = true ;
                onVisible(2);
            }else if(PanDianActivity.pag==3){//当月
                isvisible = true ;
                onVisible(3);
            }
        }
    }
    /**
     * Custom range sent only when PanDianActivity.pag is 4, which getPanBiaoInfo maps to dateType
     * "special".
     */
    String specialStartDate = "";
    String specialEndDate = "";
    /**
     * Stores the range and reloads page 1 at once; the dates are passed along as given.
     */
    public void setMyTime(String specialStartDate, String specialEndDate){
        this.specialStartDate = specialStartDate;
        this.specialEndDate = specialEndDate;
        onRefresh();
    }

    /**
     * Pull-to-refresh: goes back to page 1 in replace mode with the stored dateType.
     */
    @Override
    public void onRefresh() {
        page = 1 ;
        isRefLodPag = 1 ;
        getPanBiaoInfo(1,dateType);
    }
    /**
     * Moves to the next page in append mode only when no request is in flight; otherwise the call
     * to getPanBiaoInfo is turned away by the same guard. For example after page 1, a pull asks
     * for page 2 with PageSize 10, so rows 11 to 20.
     */
    @Override
    public void onLoadMore() {
        if (activity.isButtonClick) {
            page = page + 1 ;
            isRefLodPag = 2 ;
        }
        getPanBiaoInfo(page,dateType);
    }
    /**
     * Filter values from the filter screen keyed by Integer, and the control list that says how
     * each one becomes request parameters; both are null until request code 3 returns, and the
     * broadcast clears them.
     */
    Map<Integer, SaveSearchModel> map;
    ArrayList<DynamicControlModle>  dynamicModles;
    /**
     * The page argument hides the field, so callers decide the page explicitly. The request is
     * only built when activity.isButtonClick is true, and the flag is cleared here so overlapping
     * pulls don't send duplicates.
     */
    public void getPanBiaoInfo(int page,String dateType) {
        showLoadDialog();
        if (activity.isButtonClick) {
            activity.isButtonClick = false;
            Paramats paramats = new Paramats("ReportsAction.GetInventoryReport", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", mUser.userToken);
            // Tab 4 overrides the passed dateType with the custom range from setMyTime.
            if(PanDianActivity.pag == 4) {
                paramats.setParameter("specialStartDate", specialStartDate);
                paramats.setParameter("specialEndDate", specialEndDate);
                paramats.setParameter("dateType", "special");
            } else {
                paramats.setParameter("dateType", dateType);
            }
            paramats.setParameter("type", pupType);

            // Every filter entry is checked against every control; a pair counts only when the
            // entry's pag equals the control's name, and the SubZero form of the control type
            // picks how the value is sent. Types 0, 1 and 2 send nameStr under the control name;
            // type 3 sends nameStr and keyStr under the names held by SuggestModel.getText() and
            // getKey(); types 4 and 5 send a begin_/end_ pair, so a type 4 control named billdate
            // yields begin_billdate and end_billdate. Other type values add nothing.
            if (map != null) {
                for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                    for (int i = 0; i < dynamicModles.size(); i++) {
                        if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){
                            if(entry.getValue().pag.equals( dynamicModles.get(i).getName())){
                                paramats.setParameter( dynamicModles.get(i).getName(), entry.getValue().nameStr);
                            }
                        }
                        else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if(entry.getValue().pag.equals( dynamicModles.get(i).getName())){
                                paramats.setParameter( dynamicModles.get(i).getName(), entry.getValue().nameStr);
                            }
                        } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if(entry.getValue().pag.equals( dynamicModles.get(i).getName())){
                                paramats.setParameter( dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                                paramats.setParameter( dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                            }
                        } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//日期
                            if(entry.getValue().pag.equals( dynamicModles.get(i).getName())){
                                paramats.setParameter("begin_"+ dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                                paramats.setParameter("end_"+ dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                            }
                        } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if(entry.getValue().pag.equals( dynamicModles.get(i).getName())){
                                paramats.setParameter( dynamicModles.get(i).getName(), entry.getValue().nameStr);
                            }
                        }else  if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                            if(entry.getValue().pag.equals( dynamicModles.get(i).getName())){
                                paramats.setParameter("begin_"+ dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                                paramats.setParameter("end_"+ dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                            }
                        }
                    }
                }
            }

            // Pages are fixed at 10 rows; the adapter's scroll-to-top threshold also uses 10.
            Pager pager = new Pager();
            pager.PageIndex = page;
            pager.PageSize = 10;
            paramats.Pager = pager;
            // GetPanBiaoInfo gets the response and reads isRefLodPag and page as they stand when
            // it arrives, not as they were when the request was sent.
            new ApiCaller2(new GetPanBiaoInfo(getActivity())).entrace(Constant.getErpUrl(getActivity()),paramats,getActivity(),false);
        }else {
            dismissLoadDialog();
            showLoadDialog();
        }
    }

    /**
     * Tapping the top image jumps the list back to the header row at position 0; each click is
     * also passed to the Sensors Data auto-track helper.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.img_top){
            xListView.setSelection(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    public void setIGetSucessInface(IGetSucessInface iGetSucessInface){
        this.iGetSucessInface  = iGetSucessInface ;
    }

    /**
     * Request code 3 with RESULT_OK delivers the filter controls and values as serializable
     * extras. They are always stored, but page 1 is only reloaded when the fragment is visible to
     * the user; otherwise the filters wait for the next request.
     */
    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        switch (arg0) {
            case 3:
                if(arg1 == Activity.RESULT_OK){
                    dynamicModles=(ArrayList<DynamicControlModle>)arg2.getSerializableExtra("dynamicModles");
                    map= (Map<Integer, SaveSearchModel>)arg2.getSerializableExtra("mapModle");
                    if(isVisibleToUser){
                        isRefLodPag = 1;
                        this.page = 1 ;
                        getPanBiaoInfo(1,dateType);
                    }
                }

                break;

            default:
                break;
        }
    }
    /**
     * Header totals from the dtInventory, dtOverage and dtLoss tables; only their first row is
     * read, and they are replaced on page-1 responses only.
     */
    List<Map<String, Object>> titlemaps1 = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> titlemaps2 = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> titlemaps3 = new ArrayList<Map<String, Object>>();

    /**
     * Response handler for the report request; both outcomes hide the dialog, tell the listener
     * and set activity.isButtonClick back to true so a new request may start.
     */
    private class GetPanBiaoInfo extends DefaultHttpCallback{
        public GetPanBiaoInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            if (iGetSucessInface!=null) {
                iGetSucessInface.sucess();
            }
            activity.isButtonClick = true;
            // Parsed before the try, so an exception thrown here is not caught by the try below.
            final ReturnValue mReturnValue= MyGsonUtils.parseJSON(result, ReturnValue.class);
            try {
                // Replace mode: the header tables are refreshed first, then the rows. A null or
                // empty "table" clears the rows and reports -1 to the list; otherwise the list is
                // swapped for the new rows and their count is reported.
                if(isRefLodPag==1){
                    titlemaps1 = mReturnValue.getDataTableFieldValue("dtInventory");
                    titlemaps2 = mReturnValue.getDataTableFieldValue("dtOverage");
                    titlemaps3 = mReturnValue.getDataTableFieldValue("dtLoss");

                    List<XiaoShouBiaoModle> list = mReturnValue.getPersons("table",XiaoShouBiaoModle.class);
                    if(list ==null){
                        xiaoShouBiaoModles.clear();
                        xListView.stopRefresh();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                        mAdapter1.notifyDataSetChanged();
                        return ;
                    }
                    if(list.size()==0){
                        xiaoShouBiaoModles.clear();
                        xListView.stopRefresh();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                        mAdapter1.notifyDataSetChanged();
                        return ;
                    }else{
                        xiaoShouBiaoModles.clear();
                        xiaoShouBiaoModles.addAll(list);
                        mAdapter1.notifyDataSetChanged();
                        xListView.stopRefresh();
                        xListView.setResult(list.size());
                        xListView.stopLoadMore();
                    }
                }else if(isRefLodPag==2){
                    if(StringUtil.isEmpty(mReturnValue.getPersons("table",XiaoShouBiaoModle.class))){
                        xListView.setResult(-2);
                        xListView.stopLoadMore();
                    }else{
                        xiaoShouBiaoModles.addAll(mReturnValue.getPersons("table",XiaoShouBiaoModle.class));
                        mAdapter1.notifyDataSetChanged();
                        xListView.stopRefresh();
                        xListView.setResult(mReturnValue.getPersons("table",XiaoShouBiaoModle.class).size());
                        xListView.stopLoadMore();
                    }
                }
            }catch (Exception e){

                    }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue mReturnValue= GsonUtil.getPerson(result, ReturnValue.class) ;
            if (iGetSucessInface!=null) {
                iGetSucessInface.sucess();
            }
            activity.isButtonClick = true;
            // A failed refresh empties the rows; a failed load-more steps page back, so asking
            // again requests the same page. For example page 3 failing leaves page at 2, and the
            // next load-more asks for 3 again.
            if (isRefLodPag == 1) {
                xiaoShouBiaoModles.clear();
            } else {
                page = page - 1 ;
            }
            xListView.stopRefresh();
            xListView.setResult(-1);
            xListView.stopLoadMore();
            mAdapter1.notifyDataSetChanged();
            if(mReturnValue!=null){
                ToastUtil.showToast(getActivity(), mReturnValue.Message);
            }else{
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * Header at position 0 plus one view per row; rows use position - 1, so 3 rows give getCount 4
     * and position 2 shows element 1.
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_1;
            }else{
                return TYPE_2;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            return xiaoShouBiaoModles.size() + 1;
        }

        /**
         * Items and ids are not used by this list; getView reads xiaoShouBiaoModles directly.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * ViewHolder serves both layouts, but each inflated view fills only the fields of its own
         * layout, so header fields are set only on type 0 views and row fields only on type 1
         * views.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            int type = getItemViewType(position);

            // Inflation happens only when the list offers no recycled view; recycled views of the
            // same type reuse their tagged holder.
            if (convertView == null) {
                if (type == TYPE_1) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_pandianhead, null);
                    viewHolder.panPin = (TextView) convertView.findViewById(R.id.panPin);
                    viewHolder.panShu = (TextView) convertView.findViewById(R.id.panShu);
                    viewHolder.panCang = (TextView) convertView.findViewById(R.id.panCang);
                    viewHolder.yingPin = (TextView) convertView.findViewById(R.id.yingPin);
                    viewHolder.yingShu = (TextView) convertView.findViewById(R.id.yingShu);
                    viewHolder.yingJin = (TextView) convertView.findViewById(R.id.yingJin);
                    viewHolder.kuiPin = (TextView) convertView.findViewById(R.id.kuiPin);
                    viewHolder.kuiShu = (TextView) convertView.findViewById(R.id.kuiShu);
                    viewHolder.kuiJin = (TextView) convertView.findViewById(R.id.kuiJin);

                    convertView.setTag(viewHolder);
                }else if (type == TYPE_2) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_pandian, null) ;
                    viewHolder.Name = (TextView) convertView.findViewById(R.id.Name) ;
                    viewHolder.time = (TextView) convertView.findViewById(R.id.time) ;
                    viewHolder.panDianDanHao = (TextView) convertView.findViewById(R.id.panDianDanHao) ;
                    viewHolder.panDianRen  = (TextView) convertView.findViewById(R.id.panDianRen) ;
                    viewHolder.panYingKui  = (TextView) convertView.findViewById(R.id.panYingKui) ;
                    viewHolder.panQianShu  = (TextView) convertView.findViewById(R.id.panQianShu) ;
                    viewHolder.shiPanShu  = (TextView) convertView.findViewById(R.id.shiPanShu) ;
                    viewHolder.yingKuiShu  = (TextView) convertView.findViewById(R.id.yingKuiShu) ;
                    viewHolder.yingKuiEr  = (TextView) convertView.findViewById(R.id.yingKuiEr) ;
                    viewHolder.panYingKuiTop  = (TextView) convertView.findViewById(R.id.panYingKuiTop) ;
                    viewHolder.lr_endPanDian = (LinearLayout)convertView.findViewById(R.id.lr_endPanDian);

                    convertView.setTag(viewHolder);
                }
            } else {
                if (type == TYPE_1) {
                    viewHolder = (ViewHolder) convertView.getTag();
                }else if (type == TYPE_2) {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
            }

            // Header: each of the three summary blocks shows bare labels when its table has no
            // rows, else the first row's tlpz, tlqty and tlamt. Variety and quantity pass through
            // subZeroAndDot, and the amount is inserted as is.
            if (type == TYPE_1) {
                if(titlemaps1.size()==0){
                    viewHolder.panPin.setText("品种：");
                    viewHolder.panShu.setText("数量：");
                    viewHolder.panCang.setText("金额：");
                }else{
                    viewHolder.panPin.setText("品种："+ StringUtil.subZeroAndDot(titlemaps1.get(0).get("tlpz")+""));
                    viewHolder.panShu.setText("数量："+ StringUtil.subZeroAndDot(titlemaps1.get(0).get("tlqty")+""));
                    viewHolder.panCang.setText("金额：" + titlemaps1.get(0).get("tlamt"));
                }
                if(titlemaps2.size()==0){
                    viewHolder.yingPin.setText("品种：");
                    viewHolder.yingShu.setText("数量：");
                    viewHolder.yingJin.setText("金额：");
                }else{
                    // Gain and loss totals use HTML format strings, so their values are formatted
                    // and rendered as styled text.
                    viewHolder.yingPin.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_varieties), StringUtil.subZeroAndDot(titlemaps2.get(0).get("tlpz")+""))));
                    viewHolder.yingShu.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_number), StringUtil.subZeroAndDot(titlemaps2.get(0).get("tlqty")+""))));
                    viewHolder.yingJin.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_sum), titlemaps2.get(0).get("tlamt"))));
                }
                if(titlemaps3.size()==0){
                    viewHolder.kuiPin.setText("品种：");
                    viewHolder.kuiShu.setText("数量：");
                    viewHolder.kuiJin.setText("金额：");
                }else{
                    viewHolder.kuiPin.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_varieties_weak_red), StringUtil.subZeroAndDot(titlemaps3.get(0).get("tlpz")+""))));
                    viewHolder.kuiShu.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_number_weak_red), StringUtil.subZeroAndDot(titlemaps3.get(0).get("tlqty") + ""))));
                    viewHolder.kuiJin.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_sum_weak_red), titlemaps3.get(0).get("tlamt"))));
                }
            }else if (type == TYPE_2){
                // Each report type sets every row field's visibility on every bind, since a
                // recycled view may carry the settings of another type. An empty type shows the
                // document fields (time, number, person and the status tag); a pupType not matched
                // by any branch leaves the recycled view untouched.
                if("".equals(pupType)){
                    viewHolder.Name.setVisibility(View.VISIBLE);
                    viewHolder.panYingKuiTop.setVisibility(View.GONE);
                    viewHolder.time.setVisibility(View.VISIBLE);
                    viewHolder.lr_endPanDian.setVisibility(View.VISIBLE);
                    viewHolder.panDianDanHao.setVisibility(View.VISIBLE);
                    viewHolder.panDianRen.setVisibility(View.VISIBLE);
                    viewHolder.panYingKui.setVisibility(View.VISIBLE);
                    viewHolder.panQianShu.setVisibility(View.VISIBLE);
                    viewHolder.shiPanShu.setVisibility(View.VISIBLE);
                    viewHolder.yingKuiShu.setVisibility(View.VISIBLE);
                    viewHolder.yingKuiEr.setVisibility(View.VISIBLE);
                    viewHolder.Name.setText(xiaoShouBiaoModles.get(position-1).getProdcode()
                            + "  "
                            + xiaoShouBiaoModles.get(position-1).getProdname());
                    viewHolder.time.setText(xiaoShouBiaoModles.get(position-1).getCdates());
                    viewHolder.panDianDanHao.setText(xiaoShouBiaoModles.get(position-1).getDocno());
                    viewHolder.panDianRen.setText(xiaoShouBiaoModles.get(position-1).getAuditname());
                    // The tag is 盘盈 only when qty is non-empty and above 0; an empty qty or a
                    // value of 0 or below shows 盘亏. A qty that is not a number throws
                    // NumberFormatException.
                    if(!"".equals(xiaoShouBiaoModles.get(position-1).getQty()) && Double.parseDouble(xiaoShouBiaoModles.get(position-1).getQty()) > 0){
                        viewHolder.panYingKui.setText("盘盈");
                        viewHolder.panYingKui.setBackgroundResource(R.drawable.textround12);
                    }else{
                        viewHolder.panYingKui.setText("盘亏");
                        viewHolder.panYingKui.setBackgroundResource(R.drawable.textrounddlv);
                    }
                    viewHolder.panQianShu.setText("盘前：" + StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getPaperqty()));
                    viewHolder.shiPanShu.setText("实盘：" + StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getRealqty()));
                    // An empty qty or amt leaves that view's text as it was; a value of 0 or more
                    // uses the normal format string and a negative value uses the alternative one.
                    if(!"".equals(xiaoShouBiaoModles.get(position-1).getQty())){
                        if(Double.parseDouble(xiaoShouBiaoModles.get(position-1).getQty())>= 0){
                            viewHolder.yingKuiShu.setText( Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_profit_loss), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getQty()))));
                        }else{
                            viewHolder.yingKuiShu.setText( Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_profit_loss_green), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getQty()))));
                        }

                    }

                    if(!"".equals(xiaoShouBiaoModles.get(position-1).getAmt())){
                        if(Double.parseDouble(xiaoShouBiaoModles.get(position-1).getAmt())>= 0){
                            viewHolder.yingKuiEr.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_profit_loss_number), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getAmt()))));
                        }else{
                            viewHolder.yingKuiEr.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_profit_loss_number_weak_red), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getAmt()))));
                        }

                    }
                }else if("CommoditySummary".equals(pupType)){
                    viewHolder.Name.setVisibility(View.VISIBLE);
                    viewHolder.panYingKuiTop.setVisibility(View.VISIBLE);
                    viewHolder.time.setVisibility(View.GONE);
                    viewHolder.lr_endPanDian.setVisibility(View.GONE);
                    viewHolder.panDianDanHao.setVisibility(View.GONE);
                    viewHolder.panDianRen.setVisibility(View.GONE);
                    viewHolder.panYingKui.setVisibility(View.GONE);
                    viewHolder.panQianShu.setVisibility(View.VISIBLE);
                    viewHolder.shiPanShu.setVisibility(View.VISIBLE);
                    viewHolder.yingKuiShu.setVisibility(View.VISIBLE);
                    viewHolder.yingKuiEr.setVisibility(View.VISIBLE);
                    viewHolder.Name.setText(xiaoShouBiaoModles.get(position-1).getProdcode()
                            + "  "
                            + xiaoShouBiaoModles.get(position-1).getProdname());
                    if(!"".equals(xiaoShouBiaoModles.get(position-1).getQty()) && Double.parseDouble(xiaoShouBiaoModles.get(position-1).getQty()) > 0){
                        viewHolder.panYingKuiTop.setText("盘盈");
                        viewHolder.panYingKuiTop.setBackgroundResource(R.drawable.textround12);
                    }else{
                        viewHolder.panYingKuiTop.setText("盘亏");
                        viewHolder.panYingKuiTop.setBackgroundResource(R.drawable.textrounddlv);
                    }
                    viewHolder.panQianShu.setText("盘前：" + StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getPaperqty()));
                    viewHolder.shiPanShu.setText("实盘：" + StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getRealqty()));
                    if(!"".equals(xiaoShouBiaoModles.get(position-1).getQty())){
                        if(Double.parseDouble(xiaoShouBiaoModles.get(position-1).getQty())>= 0){
                            viewHolder.yingKuiShu.setText( Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_profit_loss), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getQty()))));
                        }else{
                            viewHolder.yingKuiShu.setText( Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_profit_loss_green), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getQty()))));
                        }
                    }
                    if(!"".equals(xiaoShouBiaoModles.get(position-1).getAmt())){
                        if(Double.parseDouble(xiaoShouBiaoModles.get(position-1).getAmt())>= 0){
                            viewHolder.yingKuiEr.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_profit_loss_number), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getAmt()))));
                        }else{
                            viewHolder.yingKuiEr.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_profit_loss_number_weak_red), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getAmt()))));
                        }

                    }
                }else if("WhidSummary".equals(pupType)){
                    viewHolder.Name.setVisibility(View.VISIBLE);
                    viewHolder.panYingKuiTop.setVisibility(View.VISIBLE);
                    viewHolder.time.setVisibility(View.GONE);
                    viewHolder.lr_endPanDian.setVisibility(View.GONE);
                    viewHolder.panDianDanHao.setVisibility(View.GONE);
                    viewHolder.panDianRen.setVisibility(View.GONE);
                    viewHolder.panYingKui.setVisibility(View.GONE);
                    viewHolder.panQianShu.setVisibility(View.VISIBLE);
                    viewHolder.shiPanShu.setVisibility(View.VISIBLE);
                    viewHolder.yingKuiShu.setVisibility(View.VISIBLE);
                    viewHolder.yingKuiEr.setVisibility(View.VISIBLE);
                    viewHolder.Name.setText(xiaoShouBiaoModles.get(position-1).getWhidname());
                    if(!"".equals(xiaoShouBiaoModles.get(position-1).getQty()) && Double.parseDouble(xiaoShouBiaoModles.get(position-1).getQty()) > 0){
                        viewHolder.panYingKuiTop.setText("盘盈");
                        viewHolder.panYingKuiTop.setBackgroundResource(R.drawable.textround12);
                    }else{
                        viewHolder.panYingKuiTop.setText("盘亏");
                        viewHolder.panYingKuiTop.setBackgroundResource(R.drawable.textrounddlv);
                    }
                    viewHolder.panQianShu.setText("盘前：" + StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getPaperqty()));
                    viewHolder.shiPanShu.setText("实盘：" + StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getRealqty()));
                    if(!"".equals(xiaoShouBiaoModles.get(position-1).getQty())){
                        if(Double.parseDouble(xiaoShouBiaoModles.get(position-1).getQty())>= 0){
                            viewHolder.yingKuiShu.setText( Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_profit_loss), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getQty()))));
                        }else{
                            viewHolder.yingKuiShu.setText( Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_profit_loss_green), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getQty()))));
                        }
                    }
                    if(!"".equals(xiaoShouBiaoModles.get(position-1).getAmt())){
                        if(Double.parseDouble(xiaoShouBiaoModles.get(position-1).getAmt())>= 0){
                            viewHolder.yingKuiEr.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_profit_loss_number), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getAmt()))));
                        }else{
                            viewHolder.yingKuiEr.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_profit_loss_number_weak_red), StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getAmt()))));
                        }
                    }
                }
            }


            // The scroll-to-top image follows the position being bound, so it shows once row 10 or
            // later is drawn and hides when an early position is bound again.
            if(position >= 10){
                img_top.setVisibility(View.VISIBLE);
            }else {
                img_top.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
    /**
     * Callback told after each report response, including failed ones.
     */
    public interface IGetSucessInface{
        public void sucess();
    }

    /**
     * Shared holder for both layouts: header fields for position 0, row fields for all other
     * positions.
     */
    class ViewHolder{

        TextView Name ;
        TextView time ;
        TextView panDianDanHao ;
        TextView panDianRen ;
        TextView panYingKui ;
        TextView panQianShu ;
        TextView shiPanShu ;
        TextView yingKuiShu ;
        TextView yingKuiEr ;
        TextView panYingKuiTop ;
        TextView panPin;  //盘品种
        TextView panShu;   //盘数量
        TextView panCang;
        TextView yingPin;  //盈品种
        TextView yingShu;  //盈数量
        TextView yingJin;
        TextView kuiPin;
        TextView kuiShu;
        TextView kuiJin;

        LinearLayout lr_endPanDian;
    }

    //广播接收
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            isRefLodPag = 1 ;
            page = 1;
            pupType = intent.getStringExtra("type");
            // Only a visible fragment drops the filters and reloads page 1 at once; a hidden one
            // keeps its filters and uses the new type on its next load.
            if(isVisibleToUser){
                map = null;
                dynamicModles = null;
                getPanBiaoInfo(page,dateType);
            }
        }
    } ;

    /**
     * Registered through lbm on each resume and removed in onPause, so type broadcasts are only
     * received while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("jason.broadcast.PupSearch");
        lbm.registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Also runs the unregister call on destroy, after onPause has already done so.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(broadcastReceiver != null){
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if(broadcastReceiver != null){
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }
}
