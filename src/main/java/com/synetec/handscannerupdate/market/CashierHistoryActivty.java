/*
 * Shows a paged list of CashierHistoryBean rows, loaded from the PaymentAction.GetGatheringList
 * service into an XListView. The list reloads from page 1 on create, on pull-to-refresh and after
 * new filters come back from AllSearchDynamicActivity, and it appends the next page on load-more.
 * The pageIndex field is shared state: onRefresh, onLoadMore and reLoad set or bump it, loadData
 * sends it in the Pager, and the response callbacks use it to decide what to report to the list.
 * Filters arrive from the search screen as the dynamicModles and map pair and are turned into
 * request parameters on every load. A filter dialog with three selectable grids is also built
 * here, and the *Select fields keep its chosen positions between showings.
 */
package com.synetec.handscannerupdate.market;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyGridView;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.market.adapt.CashierHistoryAdapter;
import com.synetec.handscannerupdate.market.adapt.CashierSearchAdapter;
import com.synetec.handscannerupdate.mymodle.CashierHistoryBean;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the header, the search icon and the dialog buttons, and as
 * the XListView's pull listener.
 */
public class CashierHistoryActivty extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * 1-based page number sent in the Pager; onRefresh and reLoad reset it to 1, onLoadMore
     * increments it, and a failed load-more steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private XListView xlv;
    /**
     * Backing list shared with mAdapter; the callbacks change it in place and then call
     * notifyDataSetChanged, so the list object itself must stay the same.
     */
    private ArrayList<CashierHistoryBean> mData;
    private CashierHistoryAdapter mAdapter;
    private Dialog searchDialog;
    private MyGridView gv_channel;
    private MyGridView gv_state;
    private MyGridView gv_staff;

    private CashierSearchAdapter stateAdapter;
    private CashierSearchAdapter staffAdapter;
    private CashierSearchAdapter channelAdapter;

    /**
     * Grid positions confirmed with the dialog's search button and restored on the next show; -1
     * means nothing is selected, which matches what the reset button sets.
     */
    private int channelSelect = -1;
    private int staffSelect = -1;
    private int sateSelect = -1;

    private ArrayList<String> channelData;
    private ArrayList<String> staffData;
    private ArrayList<String> stateData;
    private TextView tv_start_time;
    private TextView tv_end_time;
    /**
     * Filter controls and their saved values returned by the search screen; onActivityResult sets
     * both together, and while map is null loadData adds no filter parameters.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    Map<Integer, SaveSearchModel> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_history);
        initView();
        // The first load shows the blocking wait dialog, unlike pull-to-refresh.
        reLoad();
    }

    private void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_search).setOnClickListener(this);
        ((TextView) findViewById(com.mj_library.R.id.tv_title)).setText("收款流水");

        xlv = (XListView) findViewById(R.id.xlv);
        mData = new ArrayList<>();
        // The adapter wraps mData itself, so later changes to the list appear after
        // notifyDataSetChanged.
        xlv.setAdapter(mAdapter = new CashierHistoryAdapter(this, mData));
        xlv.setPullRefreshEnable(true);//默认设为true
        xlv.setPullLoadEnable(true);//默认设为true
        xlv.setXListViewListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            // Copies the grid selections into fields so showSearchDialog can restore them, then
            // closes the dialog only if it is showing and the activity is not finishing.
            case R.id.tv_search:
                sateSelect = stateAdapter.getSelected();
                staffSelect = staffAdapter.getSelected();
                channelSelect = channelAdapter.getSelected();
                if (searchDialog != null && searchDialog.isShowing() && !isFinishing()) {
                    searchDialog.dismiss();
                }
                break;
            case R.id.img_search:
                // Request code 0 is what onActivityResult checks before it takes the returned
                // filters.
                Intent mIntent = new Intent(this, AllSearchDynamicActivity.class);
                mIntent.putExtra("pag", "14_3");
                startActivityForResult(mIntent,0);
                break;
            // Clears both time fields and deselects every grid with -1; the stored *Select fields
            // keep their values until tv_search is pressed.
            case R.id.tv_reset:
                tv_end_time.setText("");
                tv_start_time.setText("");
                stateAdapter.setSelected(-1);
                staffAdapter.setSelected(-1);
                channelAdapter.setSelected(-1);
                break;
        }
        // Runs after the switch for every click, including ids with no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 without the wait dialog; the rows are replaced only
        // when the response arrives.
        pageIndex = 1;
        loadData(false, false);
    }

    @Override
    public void onLoadMore() {
        // Advances before the request; onResponseFailed steps it back, so the next load-more asks
        // for the same page again.
        pageIndex++;
        loadData(true, false);
    }

    /**
     * Full reload with the wait dialog; on failure this path also empties the list.
     */
    public void reLoad() {
        pageIndex = 1;
        loadData(false, true);
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one started the request.
     */
    private void onLoad() {
        xlv.stopRefresh();
        xlv.stopLoadMore();

    }

    /**
     * isLoadMore decides whether the response appends to mData or replaces it; isNeedDialog shows
     * the wait dialog and makes a failure clear the list.
     */
    private void loadData(final boolean isLoadMore, final boolean isNeedDialog) {


        if (isNeedDialog) {
            showLoadDialog("请稍候...");
        }

        Paramats paramats = new Paramats("PaymentAction.GetGatheringList", mUser.rentid);
        paramats.setParameter("xid", mUser.xpartscompanyid);
        // Each saved entry is matched to the control whose name equals its pag, and the control
        // type, normalized by MyStringUtil.SubZero, picks which values are sent and under which
        // keys. Types 0 and 1 send nameStr under the control name, and type 2 sends keyStr. Type 3
        // sends nameStr and keyStr under the SuggestModel text and key names. Types 4 and 5 send a
        // begin_/end_ pair; for example, a type 4 control named d yields begin_d and end_d.
        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }

                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().keyStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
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
                        //区间
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }

                    }

                }
            }
        }
        // Paging goes in the Pager object rather than as plain parameters.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        paramats.Pager = pager;
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                List<CashierHistoryBean> data = null;
                ReturnValue mValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                data = mValue.getPersons("data", CashierHistoryBean.class);
                dismissLoadDialog();
                // A refresh or reload replaces the list, but it is cleared only once a response
                // has arrived; a load-more appends.
                if (!isLoadMore) {
                    mData.clear();
                }
                if (data != null) {
                    mData.addAll(data);
                    // The value passed to setResult encodes the outcome: -1 for an empty first
                    // page or a missing data field, -2 when a later page returned no rows,
                    // otherwise the row count, e.g. 15 for a full page.
                    if (pageIndex == 1 && mData.size() == 0) {
                        xlv.setResult(-1);
                    } else if (data.size() == 0) {
                        xlv.setResult(-2);
                    } else {
                        xlv.setResult(data.size());
                    }
                } else {
                    xlv.setResult(-1);
                }
                mAdapter.notifyDataSetChanged();
                onLoad();
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue mValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                dismissLoadDialog();
                // Only the dialog-backed full reload empties the list on failure; a failed refresh
                // or load-more keeps the rows already shown.
                if (isNeedDialog) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
                if (isLoadMore) {
                    pageIndex--;
                }
                onLoad();
                // The toast appears only if the failure body parsed; its Message goes through
                // StringUtil.parseEmpty before display.
                if (mValue != null) {
                    ToastUtil.showToast(StringUtil.parseEmpty(mValue.Message));
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        }).entrace("https://service.example/appservice.asmx/", paramats, this, false);
    }

    /**
     * Posts a GetGatheringListConditionModel request with the same xid; both callbacks only parse
     * the body and dismiss the wait dialog, and keep nothing from the result.
     */
    private void loadDialogData() {
        Paramats paramats = new Paramats("ScanGatheringAction.GetGatheringListConditionModel", mUser.rentid);
        paramats.setParameter("xid", mUser.xpartscompanyid);

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                List<CashierHistoryBean> data = null;
                ReturnValue mValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                data = mValue.getPersons("data", CashierHistoryBean.class);
                dismissLoadDialog();

            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue mValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                dismissLoadDialog();

            }

            @Override
            public void onRequestPrepared() {
            }
        }).entrace("https://service.example/appservice.asmx/", paramats, this, false);
    }

    /**
     * Builds the filter dialog once and reuses it; each call then shows it if hidden and restores
     * the grid selections saved by the search button.
     */
    private void showSearchDialog() {


        if (searchDialog == null) {
            searchDialog = new Dialog(this, R.style.custom_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_cashier_search, null);
            View.OnClickListener dismiss_listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchDialog != null && searchDialog.isShowing() && !isFinishing()) {
                        searchDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            // Clicks on the root view close the dialog. The null listener still makes ll_bottom
            // clickable, so taps there are consumed and do not reach the root.
            view.setOnClickListener(dismiss_listener);
            view.findViewById(com.mj_library.R.id.tv_cancel).setOnClickListener(dismiss_listener);
            view.findViewById(R.id.ll_bottom).setOnClickListener(null);

            // The time fields and the reset and search buttons route to this activity's onClick,
            // which is where tv_reset and tv_search are handled.
            tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
            tv_start_time.setOnClickListener(this);
            tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
            tv_end_time.setOnClickListener(this);
            view.findViewById(R.id.tv_reset).setOnClickListener(this);
            view.findViewById(R.id.tv_search).setOnClickListener(this);

            gv_channel = (MyGridView) view.findViewById(R.id.gv_channel);
            gv_staff = (MyGridView) view.findViewById(R.id.gv_staff);
            gv_state = (MyGridView) view.findViewById(R.id.gv_state);

            // The grids get fixed entry counts, three for channel, five for staff and two for
            // state, and each adapter tracks one selected position.
            channelData = new ArrayList<>();
            channelData.add("");
            channelData.add("");
            channelData.add("");
            gv_channel.setAdapter(channelAdapter = new CashierSearchAdapter(this, channelData));

            staffData = new ArrayList<>();
            staffData.add("");
            staffData.add("");
            staffData.add("");
            staffData.add("");
            staffData.add("");
            gv_staff.setAdapter(staffAdapter = new CashierSearchAdapter(this, staffData));

            stateData = new ArrayList<>();
            stateData.add("");
            stateData.add("");
            gv_state.setAdapter(stateAdapter = new CashierSearchAdapter(this, stateData));

            searchDialog.setContentView(view);

            // Tapping a cell only marks it in its adapter; nothing is kept until tv_search copies
            // the selections.
            gv_channel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    channelAdapter.setSelected(position);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            gv_staff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    staffAdapter.setSelected(position);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            gv_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    stateAdapter.setSelected(position);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });

        }
        // Selections are restored after show from the fields last set by tv_search, or -1 if it
        // was never pressed.
        if (!searchDialog.isShowing() && !isFinishing()) {
            searchDialog.show();
            stateAdapter.setSelected(sateSelect);
            staffAdapter.setSelected(staffSelect);
            channelAdapter.setSelected(channelSelect);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out, keeps the current filters and skips the reload.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // The extras are cast without checks, so the search screen must put an ArrayList and a
            // Map under these keys; the new map replaces the previous filters entirely.
            dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
            map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
            reLoad();
        }
    }
}
