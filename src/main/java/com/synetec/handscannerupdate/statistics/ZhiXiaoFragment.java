/*
 * Shows a paged sales analysis for one of four age buckets picked by ZhiXiaoActivity.pag, and lets
 * the user push selected products to a platform. Visibility changes, the "PupSearch" broadcast and
 * search results each reset page and isRefLodPag and call getZhiBiaoInfo; GetPanBiaoInfo then
 * replaces or appends xiaoShouBiaoModles for MyAdapter1, which puts a summary header before the
 * rows. An upload runs as a chain: platform lookup, then a company registration check, then a
 * discount and price-level dialog, then a single or bulk InsertProdToPlatform call. A second list
 * (mList, page_zx, xLv) backs MyAdapter_ZX.
 */
package com.synetec.handscannerupdate.statistics;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.delayedcoll.activity.DelayedCollApplySucessActivity;
import com.synetec.handscannerupdate.delayedcoll.activity.DelayedCollNoneSettledActivity;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.mymodle.XiaoShouBiaoModle;
import com.synetec.handscannerupdate.statistics.activity.ProdListActivity;
import com.synetec.handscannerupdate.statistics.adapter.MyAdapter_ZX;
import com.synetec.handscannerupdate.statistics.modle.ProdListParamtModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the pull listener and item-click listener of the main list, and as MyAdapter_ZX's
 * ZXUpdateProd callback, so the detail adapter can start a single-product upload here.
 */
public class ZhiXiaoFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener, MyAdapter_ZX.ZXUpdateProd {
    XListView xListView;
    MyAdapter1 mAdapter1;
    XiaoShouBiaoModle xiaoShouBiaoModle;
    ImageView img_top;
    Activity activity;
    boolean isvisible = false;
    /**
     * page is the 1-based page index sent to GetSalesAnalysis. isRefLodPag is 1 for replace
     * (refresh) and 2 for append (load more); GetPanBiaoInfo reads it when the response arrives,
     * so it must be set before each request.
     */
    int page = 1, isRefLodPag = 1;
    /**
     * Saved search conditions from the search screen. They are read together with dynamicModles,
     * set together in onActivityResult and cleared together by the broadcast; while map is null,
     * no extra filter parameters are sent.
     */
    Map<Integer, SaveSearchModel> map;
    ArrayList<DynamicControlModle> dynamicModles;
    /**
     * pupType is the grouping sent as "type": empty means product rows, and "WhidSummary",
     * "SupplierSummary" or "StoreSummary" switch the row layout, the click target and the detail
     * filter. dateType holds the bucket string chosen in onVisible.
     */
    String pupType = "", dateType = "";
    View view;
    /**
     * Rows of the main list. Adapter position i shows element i-1 because position 0 is the
     * summary header, and onItemClick subtracts 2 from the list position.
     */
    List<XiaoShouBiaoModle> xiaoShouBiaoModles = new ArrayList<>();
    /**
     * Rows of the "dtSummary" table; only the first one feeds the header totals.
     */
    List<Map<String, Object>> titleMaps = new ArrayList<>();
    Dialog loadDialog;
    boolean isVisibleToUser;
    /**
     * View types of MyAdapter1: TYPE_1 for the header at position 0, TYPE_2 for every data row.
     */
    final int TYPE_1 = 0, TYPE_2 = 1;
    MyAdapter_ZX myAdapter_zx;
    /**
     * Backing list of MyAdapter_ZX. Its items are XiaoShouBiaoModle objects and are cast back when
     * uploads look for selected rows.
     */
    List<Object> mList = new ArrayList<>();
    Dialog dialogHandle;
    /**
     * Page index of the detail list, kept apart from page so the two lists page on their own.
     */
    public int page_zx = 1;
    RelativeLayout mRlFirstLoad, rlClick, rlLoad;
    XListView xLv;
    TextView tv_level;

    /**
     * Notified after every main-query response, success or failure, once set through
     * setIGetSucessInface.
     */
    IGetSucessInface iGetSucessInface;
    /**
     * Receives "jason.broadcast.PupSearch", takes the new grouping from the "type" extra and
     * resets to page 1 in replace mode. It reloads, with all search filters dropped, only while
     * this page is visible to the user; a hidden page keeps the new pupType for its next load.
     */
    BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isRefLodPag = 1;
            page = 1;
            pupType = intent.getStringExtra("type");
            if (isVisibleToUser) {
                map = null;
                dynamicModles = null;
                getZhiBiaoInfo(page, dateType);
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered here and unregistered in onPause, so only a resumed fragment
        // reacts to the broadcast; lbm is the inherited broadcast manager.
        IntentFilter filter = new IntentFilter("jason.broadcast.PupSearch");
        lbm.registerReceiver(br, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (br != null) {
            lbm.unregisterReceiver(br);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (br != null) {
            lbm.unregisterReceiver(br);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be inflated before initView, which looks up the list and image views
        // inside it.
        view = inflater.inflate(R.layout.frament_u_zhixiao, container, false);
        initView();
        // Loads at once only if setUserVisibleHint already marked the page visible; otherwise
        // onVisible does nothing because isvisible is still false.
        onVisible(ZhiXiaoActivity.pag);
        return view;
    }

    public void initView() {
        img_top = (ImageView) view.findViewById(R.id.img_top);
        img_top.setOnClickListener(this);

        xListView = (XListView) view.findViewById(R.id.xlistView);
        xListView.setOnItemClickListener(this);
        // The main list gets MyAdapter1, while myAdapter_zx is built here but is only attached to
        // xLv later, in lisnerItemZX.
        mAdapter1 = new MyAdapter1();
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setAdapter(mAdapter1);

        myAdapter_zx = new MyAdapter_ZX(getActivity(), mList);
        myAdapter_zx.getTag("2_1");
        myAdapter_zx.setZXUpdateProd(this);
    }

    @Override
    public void checkChange() {

    }

    @Override
    public void dull(XiaoShouBiaoModle xiaoShouBiaoModle) {

    }

    /**
     * Maps the activity's tab index to the dateType bucket: 0 to "MoreThanOneYear", 1 to
     * "MoreThanHalfYear", 2 to "MoreThanThreeMonth", 3 to "MoreThanOneMonth". Any other value, or
     * a call before the view exists or before the page was made visible, does nothing. Each branch
     * restarts at page 1 in replace mode.
     */
    public void onVisible(int pag) {
        if (isvisible && view != null) {
            if (pag == 0) {
                isRefLodPag = 1;
                page = 1;
                dateType = "MoreThanOneYear";
                getZhiBiaoInfo(page, "MoreThanOneYear");
            } else if (pag == 1) {
                isRefLodPag = 1;
                page = 1;
                dateType = "MoreThanHalfYear";
                getZhiBiaoInfo(page, "MoreThanHalfYear");
            } else if (pag == 2) {
                isRefLodPag = 1;
                page = 1;
                dateType = "MoreThanThreeMonth";
                getZhiBiaoInfo(page, "MoreThanThreeMonth");
            } else if (pag == 3) {
                isRefLodPag = 1;
                page = 1;
                dateType = "MoreThanOneMonth";
                getZhiBiaoInfo(page, "MoreThanOneMonth");
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (ZhiXiaoActivity.pag == 0) {
                isvisible = true;
                onVisible(0);
            } else if (ZhiXiaoActivity.pag == 1) {
                isvisible = true;
                onVisible(1);
            } else if (ZhiXiaoActivity.pag == 2) {
                isvisible = true;
                onVisible(2);
            } else if (ZhiXiaoActivity.pag == 3) {
                isvisible = true;
                onVisible(3);
            }
        }
    }

    /**
     * Only shows a toast with the two given times; nothing is queried.
     */
    public void setMyTime(String startTime, String endTime) {
        ToastUtil.showToast("开始时间--" + startTime + "结束时间---" + endTime);
    }

    @Override
    public void onRefresh() {
        if (dialogHandle != null && dialogHandle.isShowing()) {
            page_zx = 1;
            getZXShopInfo();
        } else {
            page = 1;
            isRefLodPag = 1;
            getZhiBiaoInfo(page, dateType);
        }
    }

    @Override
    public void onLoadMore() {
        if (dialogHandle != null && dialogHandle.isShowing()) {
            page_zx++;
            getZXShopInfo();
        } else {
            if (!(activity instanceof ZhiXiaoActivity) || ((ZhiXiaoActivity) activity).isButtonClick) {
                page++;
                isRefLodPag = 2;
            }
            getZhiBiaoInfo(page, dateType);
        }
    }

    /**
     * Stops the pull-refresh state of the detail list only; xLv is assigned in lisnerItemZX, so
     * this must run after that.
     */
    private void onLoad() {
        //设置xlistview上啦刷新，下啦加载
        xLv.stopRefresh();
    }

    /**
     * Builds and sends the GetSalesAnalysis request for one page of 10 rows, with the user
     * identity, bucket, grouping and saved search filters. The reply is handled by GetPanBiaoInfo
     * according to isRefLodPag.
     */
    public void getZhiBiaoInfo(int page, String datetype) {
        showLoadDialog();
        // ZhiXiaoActivity.isButtonClick acts as an in-flight gate. It is cleared here before
        // sending and set back to true by both GetPanBiaoInfo callbacks, so a second call made
        // while a request is pending returns early with the loading dialog shown.
        if (activity instanceof ZhiXiaoActivity) {
            if (!((ZhiXiaoActivity) activity).isButtonClick) {
                dismissLoadDialog();
                showLoadDialog();
                return;
            } else {
                ((ZhiXiaoActivity) activity).isButtonClick = false;
            }
        }
        // User identity fields come from the inherited mUser; getZXShopInfo sends only rentid
        // through the Paramats constructor.
        Paramats paramats = new Paramats("ReportsAction.GetSalesAnalysis", this.mUser.rentid);
        paramats.setParameter("rentid", this.mUser.rentid);
        paramats.setParameter("chainid", this.mUser.chainid);
        paramats.setParameter("userid", this.mUser.userid);
        paramats.setParameter("usertoken", this.mUser.userToken);
        paramats.setParameter("dateType", datetype);
        paramats.setParameter("type", pupType);
        // The same fixed flag is sent by getZXShopInfo, so both lists query the same kind of bill
        // data.
        paramats.setParameter("isUseStkFullBill", "1");
        // For each saved entry, every dynamic control is scanned and a parameter is added only
        // where entry.pag equals the control name; entries that match no control add nothing. The
        // control type is passed through MyStringUtil.SubZero before it is compared with "0" to
        // "5".
        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        //搜索输入框
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        //单选
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        //联想
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            // Suggest controls send two parameters whose names come from the
                            // control's SuggestModel text and key, carrying the chosen display
                            // text and its key.
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        //时间
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            // Time and range controls send a pair; for a control named "X" they
                            // become "begin_X" and "end_X". Type 4 takes the start and end times,
                            // and type 5 the JianQu start and end values.
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        //普通
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        //简区
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }
                    }
                }
            }
        }

        Pager pager = new Pager();
        pager.PageIndex = page;
        // The page size of 10 matches the detail query and the threshold at which MyAdapter1 shows
        // the scroll-to-top button.
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetPanBiaoInfo(getActivity())).entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top:
                xListView.setSelection(0);
                break;
            case R.id.rl_click://网络加载失败，点击重试
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 2) {
            xiaoShouBiaoModle = xiaoShouBiaoModles.get(position - 2);

            if (!StringUtil.isEmpty(pupType)) {
                Intent intent = new Intent(getActivity(), ProdListActivity.class);
                ProdListParamtModle prodListParamtModle = new ProdListParamtModle();
                prodListParamtModle.dateType = dateType;
                prodListParamtModle.pupType = pupType;
                // Each summary type passes its own id plus the row's name as title; any other
                // pupType sends only dateType and pupType.
                switch (pupType) {
                    case "WhidSummary":
                        prodListParamtModle.whid = StringUtil.parseEmpty(xiaoShouBiaoModle.whid);
                        prodListParamtModle.title = xiaoShouBiaoModle.getWhname();
                        break;
                    case "SupplierSummary":
                        prodListParamtModle.supplyid = StringUtil.parseEmpty(xiaoShouBiaoModle.supplyid);
                        prodListParamtModle.title = xiaoShouBiaoModle.getSupplyname();
                        break;
                    case "StoreSummary":
                        prodListParamtModle.chainid = StringUtil.parseEmpty(xiaoShouBiaoModle.chainid);
                        prodListParamtModle.title = xiaoShouBiaoModle.getChainName();
                        break;
                }

                intent.putExtra("prodListParamtModle", prodListParamtModle);
                startActivity(intent);
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    //同步更改至平台
    public void lisnerItemZX(View view) {
        final TextView tv_title = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        mRlFirstLoad = (RelativeLayout) view.findViewById(R.id.first_load);
        TextView tv_uploadingProd = (TextView) view.findViewById(R.id.tv_uploadingProd);

        rlLoad = (RelativeLayout) mRlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) mRlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        // With an empty pupType no case matches, so the title text is left as the layout provides
        // it.
        switch (pupType) {
            case "WhidSummary":
                tv_title.setText(StringUtil.parseEmpty(xiaoShouBiaoModle.getWhname()));
                break;
            case "SupplierSummary":
                tv_title.setText(StringUtil.parseEmpty(xiaoShouBiaoModle.getSupplyname()));
                break;
            case "StoreSummary":
                tv_title.setText(StringUtil.parseEmpty(xiaoShouBiaoModle.getChainName()));
                break;
        }

        xLv = (XListView) view.findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page_zx = 1;
                getZXShopInfo();
            }

            @Override
            public void onLoadMore() {
                page_zx++;
                getZXShopInfo();
            }
        });
        // Clearing mList before attaching the adapter keeps rows from an earlier opened item off
        // the screen; this method sends no request itself, so loading starts from the list's
        // refresh or load-more callbacks.
        mList.clear();
        xLv.setAdapter(myAdapter_zx);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_uploadingProd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 2 makes updateProdDialog check and upload the selected rows of mList rather
                // than the main list.
                updateProdDialog(2, "", "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //单个商品上传
    @Override
    public void updateProd(String prodid, String qty) {//单个商品上传
        updateProdDialog(-99, prodid, qty);
    }

    //获取直销明细商品列表
    public void getZXShopInfo() {
        if (!ConnectivityUtil.isOnline(getActivity())) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }

        Paramats paramats = new Paramats("ReportsAction.GetSalesAnalysis", mUser.rentid);
        paramats.setParameter("dateType", dateType);
        // "type" is sent empty so the reply lists products, narrowed by the id field for the
        // current grouping; the store grouping sends the chain id as "tarChainId".
        paramats.setParameter("type", "");
        paramats.setParameter("isUseStkFullBill", "1");
        switch (pupType) {
            case "WhidSummary":
                paramats.setParameter("whid", StringUtil.parseEmpty(xiaoShouBiaoModle.whid));
                break;
            case "SupplierSummary":
                paramats.setParameter("supplyid", StringUtil.parseEmpty(xiaoShouBiaoModle.supplyid));
                break;
            case "StoreSummary":
                paramats.setParameter("tarChainId", StringUtil.parseEmpty(xiaoShouBiaoModle.chainid));

                break;
        }
        Pager pager = new Pager();
        pager.PageIndex = page_zx;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetZXShopInfo(getActivity())).entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    /**
     * Handles detail pages. Page 1 replaces mList and later pages append, and the list gets the
     * row count, or -1 when page 1 is empty, or -2 when a later page is empty.
     */
    private class GetZXShopInfo extends DefaultHttpCallback {
        public GetZXShopInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            mRlFirstLoad.setVisibility(View.GONE);
            // mRlFirstLoad is hidden first so the list shows whatever the reply holds.
            ReturnValue modle = GsonUtil.getPerson(result, ReturnValue.class);
            List<XiaoShouBiaoModle> marketings = modle.getPersons("table", XiaoShouBiaoModle.class);

            onLoad();
            if (marketings != null && marketings.size() > 0) {
                if (page_zx == 1)
                    mList.clear();

                xLv.setResult(marketings.size());
                xLv.stopLoadMore();
                mList.addAll(marketings);
                myAdapter_zx.notifyDataSetChanged();
            } else {
                if (page_zx == 1) {
                    mList.clear();
                    myAdapter_zx.notifyDataSetChanged();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                } else {
                    xLv.setResult(-2);
                    xLv.stopLoadMore();
                    myAdapter_zx.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onResponseFailed(String errString) {
            mRlFirstLoad.setVisibility(View.GONE);
            ReturnValue result = GsonUtil.getPerson(errString, ReturnValue.class);
            if (result != null) {
                ToastUtil.showToast(getActivity(), result.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
            onLoad();
            if (page_zx == 1) {
                mList.clear();
                myAdapter_zx.notifyDataSetChanged();
                xLv.setResult(-1);
            }
            xLv.stopLoadMore();
        }
    }

    //回调
    public void setIGetSucessInface(IGetSucessInface iGetSucessInface) {
        this.iGetSucessInface = iGetSucessInface;
    }

    //判断用户状态
    public interface IsUsbPlfActionSucess {
        void sucess();//成功回调
    }

    //上传数量弹框
    public void updateProdDialog(final int tag, final String prodid, final String qty) {
        getUserCenterActionGetPlatFormBySld(new IsUsbPlfActionSucess() {
            @Override
            public void sucess() {
                if (StringUtil.isEmpty(prodid)) {
                    boolean isOkSelect = false;
                    if (tag == 1) {
                        for (int i = 0; i < xiaoShouBiaoModles.size(); i++) {
                            if (xiaoShouBiaoModles.get(i).isSelect) isOkSelect = true;
                        }
                    } else {
                        for (int i = 0; i < mList.size(); i++) {
                            XiaoShouBiaoModle modle = (XiaoShouBiaoModle) mList.get(i);
                            if (modle.isSelect) isOkSelect = true;
                        }
                    }
                    if (!isOkSelect) {
                        ToastUtil.showmToast(activity, "还未选择任何的配件上传哦");
                        return;
                    }
                }
                // The dialog is built and shown before its window attributes are set, and it is
                // skipped while the activity is finishing.
                final Dialog dialog = new Dialog(activity, R.style.Theme_Transparent);
                View myView = LayoutInflater.from(activity).inflate(R.layout.dialog_u_zph_updateprod, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(myView);
                if (!dialog.isShowing() && !activity.isFinishing()) dialog.show();
                Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
                p.height = (int) (d.getHeight() * 1.0);   //高度设置为屏幕的1.0
                p.width = (int) (d.getWidth() * 1.0);    //宽度设置为屏幕的1.0
                dialog.getWindow().setAttributes(p);     //设置生效
                // Being non-cancelable, the dialog closes only through tv_cancle or after a
                // successful upload, so a failed upload leaves it open for another try.
                dialog.setCancelable(false);
                final TextView tv_discount = (TextView) myView.findViewById(R.id.tv_discount);
                tv_level = (TextView) myView.findViewById(R.id.tv_level);
                TextView tv_ok = (TextView) myView.findViewById(com.mj_library.R.id.tv_ok);
                TextView tv_cancle = (TextView) myView.findViewById(com.mj_library.R.id.tv_cancle);

                // Offers six fixed discount labels; the chosen label text is written straight into
                // tv_discount.
                tv_discount.setOnClickListener(v -> {
                    final List<Object> list = new ArrayList<>();
                    list.add("1折");
                    list.add("2折");
                    list.add("3折");
                    list.add("4折");
                    list.add("5折");
                    list.add("6折");
                    SelectPicPopupWindow04 pop = new SelectPicPopupWindow04(activity, -1, list, new PopupSelectPositionResult() {
                        @Override
                        public void sucess(int i) {
                            tv_discount.setText(list.get(i).toString());
                        }

                        @Override
                        public void failue() {

                        }
                    });
                    pop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // Fetches the price-level list each time it is tapped; the choice sets tv_level
                // and levelStr.
                tv_level.setOnClickListener(v -> {
                    getMobileGetProductPriceName();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                tv_cancle.setOnClickListener(v -> {
                    if (dialog != null && dialog.isShowing() && !activity.isFinishing())
                        dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // Both the discount and the level text must be non-empty. The discount is sent
                // with "折" stripped, so "3折" becomes "3", and an empty prodid picks the bulk
                // upload with the same tag.
                tv_ok.setOnClickListener(v -> {
                    if (StringUtil.isEmpty(tv_discount.getText().toString())
                            || StringUtil.isEmpty(tv_level.getText().toString())) {
                        ToastUtil.showToast("折扣跟配件价格级别必填！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (StringUtil.isEmpty(prodid)) {
                        getProductsActionInsertProdToPlatformAll(tag, tv_discount.getText().toString().replace("折", ""), dialog);
                    } else {//单个上传
                        getProductsActionInsertProdToPlatform(prodid, qty, tv_discount.getText().toString().replace("折", ""), dialog);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                });
            }
        });
    }

    //获取配件价格级别
    String levelStr = "";

    /**
     * Loads the "pricetable" rows through CommonBase and shows their names in a popup. The picked
     * index writes that row's name to tv_level and its id to levelStr, using "" when either is
     * missing. Nothing is shown when the table is empty or the call fails.
     */
    final void getMobileGetProductPriceName() {
        CommonBase.mobileGetProductPriceName(activity, mUser, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                final ReturnValue modle = GsonUtil.getPerson(object.toString(), ReturnValue.class);
                if (modle != null) {
                    final List<Map<String, Object>> pricetables = modle.getDataTableFieldValue("pricetable");
                    if (pricetables != null && pricetables.size() != 0) {
                        List<Object> lists = new ArrayList<>();
                        for (int i = 0; i < pricetables.size(); i++) {
                            lists.add(pricetables.get(i).get("name") != null ? pricetables.get(i).get("name").toString() : "");
                        }
                        SelectPicPopupWindow04 pop = new SelectPicPopupWindow04(activity, -1, lists, new PopupSelectPositionResult() {
                            @Override
                            public void sucess(int i) {
                                tv_level.setText(pricetables.get(i).get("name") != null ? pricetables.get(i).get("name").toString() : "");
                                levelStr = pricetables.get(i).get("id") != null ? pricetables.get(i).get("id").toString() : "";
                            }

                            @Override
                            public void failue() {

                            }
                        });
                        pop.showAtLocation(tv_level, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            }

            @Override
            public void failue() {

            }
        });
    }

    //单个同步上传
    public void getProductsActionInsertProdToPlatform(String prodids, String qty, String discount, Dialog dialog) {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.InsertProdToPlatform", mUser.rentid);
        paramats.setParameter("prodIds", prodids);
        paramats.setParameter("xpartsId", mUser.xpartscompanyid);
        paramats.setParameter("discount", discount);
        paramats.setParameter("priceLevel", levelStr);
        paramats.setParameter("companyId", Constant.ZPHTestXpartsId);
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> mop = new HashMap<>();
        mop.put("id", prodids);
        mop.put("fqty", qty);
        list.add(mop);
        paramats.setParameter("json", JSON.toJSONString(list));
        new ApiCaller2(new GetProductsActionInsertProdToPlatform(getActivity(), dialog)).entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    /**
     * Its dialogHandle field shadows the fragment's one and holds the upload dialog, which only a
     * success closes. A failure with a readable body shows a confirm dialog with the message.
     */
    private class GetProductsActionInsertProdToPlatform extends DefaultHttpCallback {
        Dialog dialogHandle;

        public GetProductsActionInsertProdToPlatform(Context context, Dialog dialog) {
            super(context);
            dialogHandle = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getActivity(), returnValue.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
            if (dialogHandle != null && dialogHandle.isShowing() && !getActivity().isFinishing())
                dialogHandle.dismiss();
        }

        @Override
        public void onResponseFailed(String errString) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(errString, ReturnValue.class);
            if (returnValue != null) {
                DialogUtil.getConfirmDialogOnlyOk(getActivity(), returnValue.Message, false);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
        }
    }

    //同步全部至平台
    public void getProductsActionInsertProdToPlatformAll(int tag, String discount, Dialog dialog) {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.InsertProdToPlatform", mUser.rentid);
        StringBuffer prodids = new StringBuffer();
        XiaoShouBiaoModle modle;

        List<Map<String, String>> list = new ArrayList<>();
        if (tag == 1) {
            for (int i = 0; i < xiaoShouBiaoModles.size(); i++) {
                if (xiaoShouBiaoModles.get(i).isSelect) {
                    prodids.append(xiaoShouBiaoModles.get(i).prodid);
                    prodids.append(",");

                    Map<String, String> map = new HashMap<>();
                    map.put("id", xiaoShouBiaoModles.get(i).prodid);
                    map.put("fqty", xiaoShouBiaoModles.get(i).getFqty());
                    list.add(map);
                }
            }
        } else {
            for (int i = 0; i < mList.size(); i++) {
                modle = (XiaoShouBiaoModle) mList.get(i);
                if (modle.isSelect) {
                    prodids.append(modle.prodid);
                    prodids.append(",");

                    Map<String, String> map = new HashMap<>();
                    map.put("id", modle.prodid);
                    map.put("fqty", modle.getFqty());
                    list.add(map);
                }
            }
        }

        // Drops the trailing comma: selected ids "A" and "B" build "A,B," and are sent as "A,B";
        // with nothing selected, prodIds is "" and json is "[]".
        paramats.setParameter("prodIds", prodids.length() > 0 && StringUtil.isSame(prodids.toString().substring(prodids.toString().length() - 1, prodids.toString().length()), ",")
                ? prodids.substring(0, prodids.length() - 1) : "");
        paramats.setParameter("xpartsId", mUser.xpartscompanyid);
        paramats.setParameter("discount", discount);
        paramats.setParameter("priceLevel", levelStr);
        paramats.setParameter("companyId", Constant.ZPHTestXpartsId);
        paramats.setParameter("json", JSON.toJSONString(list));

        new ApiCaller2(new GetProductsActionInsertProdToPlatformAll(getActivity(), dialog)).entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    /**
     * Same result handling as the single upload: close the dialog on success, keep it open on
     * failure.
     */
    private class GetProductsActionInsertProdToPlatformAll extends DefaultHttpCallback {
        Dialog dialogHandle;

        public GetProductsActionInsertProdToPlatformAll(Context context, Dialog dialog) {
            super(context);
            dialogHandle = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getActivity(), returnValue.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
            if (dialogHandle != null && dialogHandle.isShowing() && !getActivity().isFinishing())
                dialogHandle.dismiss();
        }

        @Override
        public void onResponseFailed(String errString) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(errString, ReturnValue.class);
            if (returnValue != null) {
                DialogUtil.getConfirmDialogOnlyOk(getActivity(), returnValue.Message, false);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
        }
    }

    //查询用户所属平台信息
    private void getUserCenterActionGetPlatFormBySld(IsUsbPlfActionSucess isUsbPlfActionSucess) {
        showLoadDialog();
        Paramats paramats = new Paramats("UserCenterAction.GetPlatFormBySld", mUser.rentid);
        paramats.setParameter("sld", "CDQ");
        new ApiCaller2(new GetUserCenterActionGetPlatFormBySld(getActivity(), isUsbPlfActionSucess))
                .entrace("https://dc.erp-service.example/appservice.asmx/", paramats, getActivity(), false, false, false, false);
    }

    /**
     * On success, copies each non-empty field of the first "dtPlatformInfo" row onto the matching
     * ZPH field of mUser, keeps the old value for empty fields, and saves the user to the database
     * and AppContext. Either callback then moves on to getUsbPlfActionGetProudctList.
     */
    private class GetUserCenterActionGetPlatFormBySld extends DefaultHttpCallback {
        IsUsbPlfActionSucess isUsbPlfActionSucess;

        public GetUserCenterActionGetPlatFormBySld(Context context, IsUsbPlfActionSucess isUsbPlfActionSucess) {
            super(context);
            this.isUsbPlfActionSucess = isUsbPlfActionSucess;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                List<Map<String, Object>> list = returnValue.getDataTableFieldValue("dtPlatformInfo");
                if (list != null && list.size() != 0) {
                    Map<String, Object> maps = list.get(0);
                    final String isusebail = maps.get("isusebail") != null ? maps.get("isusebail").toString() : "";
                    final String bail = maps.get("bail") != null ? maps.get("bail").toString() : "";
                    final String isusereleasefee = maps.get("isusereleasefee") != null ? maps.get("isusereleasefee").toString() : "";
                    final String releasefee = maps.get("releasefee") != null ? maps.get("releasefee").toString() : "";
                    final String renminbi = maps.get("renminbi") != null ? maps.get("renminbi").toString() : "";
                    final String isusepordtype = maps.get("isusepordtype") != null ? maps.get("isusepordtype").toString() : "";
                    if (!StringUtil.isEmpty(isusebail)) {
                        mUser.ZPHIsusebail = isusebail;
                    }
                    if (!StringUtil.isEmpty(bail)) {
                        mUser.ZPHBail = bail;
                    }
                    if (!StringUtil.isEmpty(isusereleasefee)) {
                        mUser.ZPHIsusereleasefee = isusereleasefee;
                    }
                    if (!StringUtil.isEmpty(releasefee)) {
                        mUser.ZPHReleasefee = releasefee;
                    }
                    if (!StringUtil.isEmpty(renminbi)) {
                        mUser.ZPHRenminbi = renminbi;
                    }
                    if (!StringUtil.isEmpty(isusepordtype)) {
                        mUser.ZPHIsusepordtype = isusepordtype;
                    }
                }
                DataUtil.addUser(activity, mUser);
                AppContext.getInstance().setUserBean(mUser);
            }
            getUsbPlfActionGetProudctList(isUsbPlfActionSucess);
        }

        @Override
        public void onResponseFailed(String errString) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(errString, ReturnValue.class);
            getUsbPlfActionGetProudctList(isUsbPlfActionSucess);
        }
    }

    //查询用户是否注册为延迟结算
    private void getUsbPlfActionGetProudctList(IsUsbPlfActionSucess isUsbPlfActionSucess) {
        showLoadDialog();
        Paramats paramats = new Paramats("UsbPlfAction.IsExistCompany", mUser.rentid);
        paramats.setParameter("companyid", mUser.xpartscompanyid);
        paramats.setParameter("xpartsId", Constant.ZPHTestXpartsId);
        paramats.setParameter("Type", "Mobile");
        paramats.setParameter("companyname", mUser.chainname);
        new ApiCaller2(new GetUsbPlfActionGetProudctList(getActivity(), isUsbPlfActionSucess)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, getActivity(), false, false, false, false);
    }

    private class GetUsbPlfActionGetProudctList extends DefaultHttpCallback {
        IsUsbPlfActionSucess isUsbPlfActionSucess;

        public GetUsbPlfActionGetProudctList(Context context, IsUsbPlfActionSucess isUsbPlfActionSucess) {
            super(context);
            this.isUsbPlfActionSucess = isUsbPlfActionSucess;
        }

        /**
         * With both custId and userId present, they are saved to mUser. State "1" runs the
         * callback that opens the upload dialog, while "0" and "2" open
         * DelayedCollApplySucessActivity ("2" also passes refreason). Any other state opens
         * nothing, and missing ids only show a toast.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                String custId = returnValue.getDataFieldValue("custId");
                String userId = returnValue.getDataFieldValue("userId");
                String refreason = returnValue.getDataFieldValue("refreason");
                String state = returnValue.getDataFieldValue("state");//0:未结算 1：正常 2：结算拒绝
                if (!StringUtil.isEmpty(custId) && !StringUtil.isEmpty(userId)) {//注册成功
                    mUser.ZPHCustId = custId;
                    mUser.ZPHUserId = userId;
                    DataUtil.addUser(activity, mUser);
                    AppContext.getInstance().setUserBean(mUser);
                    Intent intent = null;
                    switch (state) {
                        case "0"://未结算
                            intent = new Intent(activity, DelayedCollApplySucessActivity.class);
                            intent.putExtra("state", state);
                            break;
                        case "1"://正常
                            if (isUsbPlfActionSucess != null) isUsbPlfActionSucess.sucess();
                            break;
                        case "2"://拒绝
                            intent = new Intent(activity, DelayedCollApplySucessActivity.class);
                            intent.putExtra("refreason", refreason);
                            intent.putExtra("state", state);
                            break;
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showmToast(activity, "数据出错！");
                }
            }
        }

        /**
         * A failure carrying a userId saves it and opens DelayedCollNoneSettledActivity instead of
         * the upload dialog; without one, only a toast is shown.
         */
        @Override
        public void onResponseFailed(String errString) {
            //延迟结算更新userId
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(errString, ReturnValue.class);
            if (returnValue != null) {
                String userId = returnValue.getDataFieldValue("userId");
                if (!StringUtil.isEmpty(userId)) {
                    mUser.ZPHUserId = userId;
                    DataUtil.addUser(activity, mUser);
                    AppContext.getInstance().setUserBean(mUser);
                    Intent intent = new Intent(activity, DelayedCollNoneSettledActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showmToast(activity, "数据出错！");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            if (resultCode == getActivity().RESULT_OK) {
                dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
                map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
                page = 1;
                isRefLodPag = 1;
                if (isVisibleToUser) {
                    getZhiBiaoInfo(page, dateType);
                }
            }
        }
    }

    /**
     * One holder type serves both views: the header fills only the three value and three name
     * fields, and rows fill the rest.
     */
    class ViewHolder {
        TextView tv_chuMoney, tv_zongShouMoney, tv_zongZhiMoney, tv_chuMoneyName, tv_zongShouMoneyName, tv_zongZhiMoneyName, dianName, dingDanNums, shuLiang, jinEr, miaoShu;
        LinearLayout lr_end;
        RelativeLayout rl_ck;
        CheckBox ck;
        TextView tv_uploadingProd;
    }

    /**
     * The count is rows plus one header; getItem returns null and getItemId 0, so clicks and binds
     * work only from the position.
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            // For example, 3 rows give 4 items: position 0 is the header and positions 1 to 3 show
            // rows 0 to 2.
            return xiaoShouBiaoModles.size() + 1;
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
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_1;
            }
            return TYPE_2;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            int type = getItemViewType(i);
            ViewHolder h = null;
            if (view == null) {
                switch (type) {
                    case TYPE_1:
                        h = new ViewHolder();
                        view = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_zhixiaohead, null);
                        h.tv_chuMoney = (TextView) view.findViewById(R.id.chuMoney);
                        h.tv_zongShouMoney = (TextView) view.findViewById(R.id.zongShouMoney);
                        h.tv_zongZhiMoney = (TextView) view.findViewById(R.id.zongZhiMoney);

                        h.tv_chuMoneyName = (TextView) view.findViewById(R.id.chuMoneyName);
                        h.tv_zongShouMoneyName = (TextView) view.findViewById(R.id.zongShouMoneyName);
                        h.tv_zongZhiMoneyName = (TextView) view.findViewById(R.id.zongZhiMoneyName);
                        view.setTag(h);
                        break;
                    case TYPE_2:
                        h = new ViewHolder();
                        view = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_zhixiao, null);
                        h.dianName = (TextView) view.findViewById(R.id.dianName);
                        h.dingDanNums = (TextView) view.findViewById(R.id.dingDanNums);
                        h.shuLiang = (TextView) view.findViewById(R.id.shuLiang);
                        h.jinEr = (TextView) view.findViewById(R.id.jinEr);
                        h.miaoShu = (TextView) view.findViewById(R.id.miaoShu);
                        h.lr_end = (LinearLayout) view.findViewById(R.id.lr_end);
                        h.rl_ck = (RelativeLayout) view.findViewById(R.id.rl_ck);
                        h.ck = (CheckBox) view.findViewById(R.id.ck);
                        h.tv_uploadingProd = (TextView) view.findViewById(R.id.tv_uploadingProd);//单个上传按钮
                        view.setTag(h);
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_1:
                        h = (ViewHolder) view.getTag();
                        break;
                    case TYPE_2:
                        h = (ViewHolder) view.getTag();
                        break;
                }
            }

            switch (type) {
                case TYPE_1:
                    h.tv_chuMoneyName.setText("品种");
                    h.tv_zongShouMoneyName.setText("数量");
                    h.tv_zongZhiMoneyName.setText("金额");
                    // Header totals come from the first dtSummary row: "tlpz" and "fqty" go
                    // through subZeroAndDot, while "famt" is shown as returned.
                    if (titleMaps.size() == 0) {
                        h.tv_chuMoney.setText("");
                        h.tv_zongShouMoney.setText("");
                        h.tv_zongZhiMoney.setText("");
                    } else {
                        h.tv_chuMoney.setText(StringUtil.subZeroAndDot(titleMaps.get(0).get("tlpz").toString()));
                        h.tv_zongShouMoney.setText(StringUtil.subZeroAndDot(titleMaps.get(0).get("fqty").toString()));
                        h.tv_zongZhiMoney.setText(titleMaps.get(0).get("famt").toString());
                    }
                    break;
                case TYPE_2:
                    // Product rows show code, name and a line of descriptive fields, and hide the
                    // order-count field. Each summary type shows its group name with variety
                    // count, quantity and amount.
                    if ("".equals(pupType)) {
                        h.dianName.setVisibility(View.VISIBLE);
                        h.miaoShu.setVisibility(View.VISIBLE);
                        h.dingDanNums.setVisibility(View.INVISIBLE);
                        h.shuLiang.setVisibility(View.VISIBLE);
                        h.jinEr.setVisibility(View.VISIBLE);
                        h.dianName.setText(xiaoShouBiaoModles.get(i - 1).getProdcode() + "  " + xiaoShouBiaoModles.get(i - 1).getProdname());
                        h.miaoShu.setText(xiaoShouBiaoModles.get(i - 1).getDrawingno() + "  " + xiaoShouBiaoModles.get(i - 1).getFitcarname() + "  " + xiaoShouBiaoModles.get(i - 1).getAddressname() + "  " + xiaoShouBiaoModles.get(i - 1).getSpec() + "  " + xiaoShouBiaoModles.get(i - 1).getFeaturecodes());
                        h.shuLiang.setText("数量：" + StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(i - 1).getFqty()));
                        h.jinEr.setText("金额：" + xiaoShouBiaoModles.get(i - 1).getFamt());
                    } else if ("WhidSummary".equals(pupType)) {
                        h.dianName.setVisibility(View.VISIBLE);
                        h.miaoShu.setVisibility(View.GONE);
                        h.dingDanNums.setVisibility(View.VISIBLE);
                        h.shuLiang.setVisibility(View.VISIBLE);
                        h.jinEr.setVisibility(View.VISIBLE);
                        h.dianName.setText(xiaoShouBiaoModles.get(i - 1).getWhname());
                        h.dingDanNums.setText("品种：" + StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(i - 1).getTlpz()));
                        h.shuLiang.setText("数量：" + StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(i - 1).getFqty()));
                        h.jinEr.setText("金额：" + xiaoShouBiaoModles.get(i - 1).getFamt());
                    } else if ("SupplierSummary".equals(pupType)) {
                        h.dianName.setVisibility(View.VISIBLE);
                        h.miaoShu.setVisibility(View.GONE);
                        h.dingDanNums.setVisibility(View.VISIBLE);
                        h.shuLiang.setVisibility(View.VISIBLE);
                        h.jinEr.setVisibility(View.VISIBLE);
                        h.dianName.setText(xiaoShouBiaoModles.get(i - 1).getSupplyname());
                        h.dingDanNums.setText("品种：" + StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(i - 1).getTlpz()));
                        h.shuLiang.setText("数量：" + StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(i - 1).getFqty()));
                        h.jinEr.setText("金额：" + xiaoShouBiaoModles.get(i - 1).getFamt());
                    } else if ("StoreSummary".equals(pupType)) {
                        h.dianName.setVisibility(View.VISIBLE);
                        h.miaoShu.setVisibility(View.GONE);
                        h.dingDanNums.setVisibility(View.VISIBLE);
                        h.shuLiang.setVisibility(View.VISIBLE);
                        h.jinEr.setVisibility(View.VISIBLE);
                        h.dianName.setText(xiaoShouBiaoModles.get(i - 1).getChainName());
                        h.dingDanNums.setText("品种：" + StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(i - 1).getTlpz()));
                        h.shuLiang.setText("数量：" + StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(i - 1).getFqty()));
                        h.jinEr.setText("金额：" + xiaoShouBiaoModles.get(i - 1).getFamt());
                    }
                    // Only product rows get the checkbox and the single-upload button.
                    if ("".equals(pupType)) {//配件才有同步动作
                        h.rl_ck.setVisibility(View.VISIBLE);
                        h.ck.setVisibility(View.VISIBLE);
                        h.tv_uploadingProd.setVisibility(View.VISIBLE);
                    } else {
                        h.rl_ck.setVisibility(View.GONE);
                        h.ck.setVisibility(View.GONE);
                        h.tv_uploadingProd.setVisibility(View.GONE);
                    }
                    // The model's isSelect is what the upload methods read, so the checkbox is
                    // reset from it on each bind rather than kept from a recycled view.
                    if (xiaoShouBiaoModles.get(i - 1).isSelect) {
                        h.ck.setChecked(true);
                    } else {
                        h.ck.setChecked(false);
                    }
                    ViewHolder finalH = h;
                    // Listeners are set again on every bind so they point at the row now at
                    // position i; the tap flips the model and the checkbox together.
                    h.rl_ck.setOnClickListener(v -> {
                        if (xiaoShouBiaoModles.get(i - 1).isSelect) {
                            xiaoShouBiaoModles.get(i - 1).isSelect = false;
                            finalH.ck.setChecked(false);
                        } else {
                            xiaoShouBiaoModles.get(i - 1).isSelect = true;
                            finalH.ck.setChecked(true);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

                    //商品单个上传
                    finalH.tv_uploadingProd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateProdDialog(-99, xiaoShouBiaoModles.get(i - 1).prodid, xiaoShouBiaoModles.get(i - 1).getFqty());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
            }

            // Visibility follows the last bound position: binding position 10 or later shows the
            // scroll-to-top button, and scrolling back to earlier positions hides it.
            if (i >= 10) {
                img_top.setVisibility(View.VISIBLE);
            } else {
                img_top.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Handles main-list replies by isRefLodPag; both paths notify iGetSucessInface and reopen the
     * ZhiXiaoActivity gate first.
     */
    private class GetPanBiaoInfo extends DefaultHttpCallback {

        public GetPanBiaoInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            if (iGetSucessInface != null) {
                iGetSucessInface.sucess();
            }
            if (activity instanceof ZhiXiaoActivity) {
                ((ZhiXiaoActivity) activity).isButtonClick = true;
            }
            dismissLoadDialog();
            ReturnValue modle = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // Replace mode: titleMaps and the rows are both replaced. An empty or missing table
            // clears the rows and passes -1 to the list.
            if (isRefLodPag == 1) {
                titleMaps = modle.getDataTableFieldValue("dtSummary");
                List<XiaoShouBiaoModle> list = modle.getPersons("table", XiaoShouBiaoModle.class);
                if (list != null) {
                    if (list.size() != 0) {
                        xiaoShouBiaoModles.clear();
                        xiaoShouBiaoModles.addAll(list);
                        mAdapter1.notifyDataSetChanged();
                        //设置xlistview上啦刷新，下啦加载
                        xListView.stopRefresh();
                        xListView.setResult(list.size());
                        xListView.stopLoadMore();
                    } else {
                        xiaoShouBiaoModles.clear();
                        //设置xlistview上啦刷新，下啦加载
                        xListView.stopRefresh();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                        mAdapter1.notifyDataSetChanged();
                    }
                } else {
                    xiaoShouBiaoModles.clear();
                    //设置xlistview上啦刷新，下啦加载
                    xListView.stopRefresh();
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                    mAdapter1.notifyDataSetChanged();
                }
            } else if (isRefLodPag == 2) {
                List<XiaoShouBiaoModle> list = modle.getPersons("table", XiaoShouBiaoModle.class);
                if (list != null && list.size() != 0) {
                    xiaoShouBiaoModles.addAll(modle.getPersons("table", XiaoShouBiaoModle.class));
                    mAdapter1.notifyDataSetChanged();
                    //设置xlistview上啦刷新，下啦加载
                    xListView.stopRefresh();
                    xListView.setResult(modle.getPersons("table", XiaoShouBiaoModle.class).size());
                    xListView.stopLoadMore();
                } else {
                    //设置xlistview上啦刷新，下啦加载
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                }

            }
        }

        @Override
        public void onResponseFailed(String errString) {
            ReturnValue person = GsonUtil.getPerson(errString, ReturnValue.class);
            if (iGetSucessInface != null) {
                iGetSucessInface.sucess();
            }
            if (activity instanceof ZhiXiaoActivity) {
                ((ZhiXiaoActivity) activity).isButtonClick = true;
            }
            // A failed refresh clears the rows, while a failed load-more steps page back so the
            // next pull asks again. For example, page 3 fails, page goes back to 2, and the next
            // onLoadMore asks for 3.
            if (isRefLodPag == 1) {
                xiaoShouBiaoModles.clear();
            } else {
                page--;
            }
            //设置xlistview上啦刷新，下啦加载
            xListView.stopRefresh();
            xListView.setResult(-1);
            xListView.stopLoadMore();
            mAdapter1.notifyDataSetChanged();
            if (person != null) {
                ToastUtil.showToast(getActivity(), person.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * Callback for the host, fired after each main-query response whether it succeeded or failed.
     */
    public interface IGetSucessInface {
        void sucess();
    }
}
