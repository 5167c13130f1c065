/*
 * Lists logistics delivery plans in a pull-to-refresh XListView, ten rows per page, and opens a
 * plan's detail screen on tap. Requests are built in one of two modes chosen by isMySearch: a
 * quick search from the keyword box plus the "与我相关"/"全部" scope, or the filters returned by
 * AllSearchDynamicActivity. The keyword box, the camera scanner, the hardware scan broadcast and a
 * Bluetooth scanner all end in the same step: put the text in the box, switch to quick mode and
 * reload page 1. Scan listeners are registered in onResume and removed in onPause, so scans only
 * reach the screen while it is in front.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.market.adapt.LogsticPSAdapter;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.mymodle.PlanListModle;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物流配送
 */
public class LogsticPSActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    TextView tv_zhangHu;
    /**
     * Page index of the last request, starting at 1; onRefresh resets it, onLoadMore advances it
     * and a failed request steps it back.
     */
    public int page = 1;
    XListView xLv;
    /**
     * Holds the PlanListModle rows shown by the adapter; the same list instance is cleared and
     * refilled so the adapter never needs replacing.
     */
    List<Object> mList = new ArrayList<>();
    LogsticPSAdapter logsticPSAdapter;
    EditText et_topSearch;
    /**
     * True selects the quick keyword search, false the advanced filters in dynamicModles and map;
     * only a result from the advanced search screen sets it false.
     */
    boolean isMySearch = true;
    /**
     * Control definitions from the advanced search screen; each name is matched against the pag of
     * a saved entry in map to decide which request parameters to send.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    Map<Integer, SaveSearchModel> map;
    //动态赋值
    String begin_Date = "", end_Date = "";
    /**
     * Kept so the Bluetooth scan dialog can be attached to the root view in onResume.
     */
    View view;
    //默认是否已经加载过数据
    boolean isViewOnCreate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_logstic_ps, null);
        setContentView(view);
        initView();
    }

    public void initView() {
        ((TextView) findViewById(butterknife.R.id.title)).setText("物流配送");
        et_topSearch = (EditText) findViewById(R.id.et_topSearch);
        et_topSearch.setHint("客户名称,单号");
        et_topSearch.setHighlightColor(getResources().getColor(R.color.color_danRed));
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_topScan).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.rl_pupop).setOnClickListener(this);
        findViewById(R.id.rl_pupop).setVisibility(View.VISIBLE);
        tv_zhangHu = (TextView) findViewById(R.id.tv_zhangHu);
        tv_zhangHu.setText("与我相关");
        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setOnItemClickListener(this);
        xLv.setPullRefreshEnable(true);//设置是否可以下拉刷新
        xLv.setPullLoadEnable(true);//设置是否可以上拉加载
        xLv.setXListViewListener(this);//设置可上拉下拉接口监听器
        logsticPSAdapter = new LogsticPSAdapter(this, mList);
        xLv.setAdapter(logsticPSAdapter);
        // Submitting a keyword returns to quick-search mode, so any advanced filters held in map
        // are ignored until the advanced search is run again.
        BaseActivity.editSearchKey(this, et_topSearch, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                isMySearch = true;
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });
        // Marks the view as built so onResume may reload the list; initView also loads page 1
        // right away.
        isViewOnCreate = true;
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hardware scan broadcasts put the decoded value into the search box and search for it;
        // onPause unregisters this callback.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String returnItemValue, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                isMySearch = true;
                et_topSearch.setText(returnItemValue);
                onRefresh();
            }
        });
        /**
         * 蓝牙扫描解码
         */
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this,view);
        // Bluetooth scanner results feed the same keyword search; bleSucess and failue only change
        // the connection icon, to state 1 or -1.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String returnItemValue, final String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                isMySearch = true;
                et_topSearch.setText(returnItemValue);
                onRefresh();
            }
            @Override
            public void bleSucess() {
                BuleScanPDASetDialog.getInstence().setBleImage(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleImage(-1);
            }
        });
        // Reloads page 1 each time the screen comes back, so edits made on the detail screen show
        // up in the list.
        if (isViewOnCreate) {
            onRefresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        // Clearing the Bluetooth callback stops scans from reaching this screen while it is in the
        // background.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    public void onClick(View v) {
        // Held in a one-element array so the permission callback below can assign it from inside
        // an anonymous class.
        Intent[] intent = {null};
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_topScan://扫一扫
                // Counts permission callbacks so the scanner is started only on the first grant,
                // even if the listener is called more than once.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0] = sucessTP[0]+1;
                        if(sucessTP[0]==1){
                            intent[0] = new Intent(LogsticPSActivity.this, MipcaActivityCapture.class);
                            intent[0].putExtra("morevalue", 1);
                            // Request code 99 sends the scanned productId back to
                            // onActivityResult.
                            startActivityForResult(intent[0], 99);
                        }
                    }
                });
                break;
            case R.id.rl_pupop://账户
                SelectPicPopupWindow04 menuWindow = new SelectPicPopupWindow04(this, 1, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        switch (position) {
                            case 0://与我相关
                                tv_zhangHu.setText("与我相关");
                                break;
                            case 1://全部
                                tv_zhangHu.setText("全部");
                                break;
                        }
                        // Changing the scope always returns to quick-search mode and reloads page
                        // 1 with the new "与我相关" or "全部" value.
                        isMySearch = true;
                        onRefresh();
                    }

                    @Override
                    public void failue() {

                    }
                });
                menuWindow.showAtLocation((View) findViewById(R.id.rl_pupop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_search:
                intent[0] = new Intent(this, AllSearchDynamicActivity.class);
                // The "15_1" tag is passed to the advanced search screen; its result returns under
                // request code 1 with the chosen filters.
                intent[0].putExtra("pag", "15_1");
                startActivityForResult(intent[0], 1);
                break;
        }
        if (intent[0] != null && v.getId() != R.id.rl_search&&v.getId()!=R.id.img_topScan) {
            startActivity(intent[0]);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //详情
        PlanListModle modle=(PlanListModle)mList.get(position-1);
        // The tapped position runs one ahead of mList, so position 1 opens mList.get(0); the whole
        // PlanListModle is passed to the detail screen.
        Intent intent=new Intent(LogsticPSActivity.this,LogsticPSInfoActivity.class);
        intent.putExtra("planListModle",modle);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent,view,position);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getY_logisticsPSList();
    }

    @Override
    public void onLoadMore() {
        page++;
        getY_logisticsPSList();
    }

    /**
     * Stops only the pull-down indicator; the response handlers call stopLoadMore separately.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }


    /**
     * 物流配送列表
     */
    public void getY_logisticsPSList() {
        // Builds and sends one page request; the response handlers below either replace or extend
        // mList depending on page.
        showLoadDialog();
        Paramats paramats = new Paramats("PlanAction.GetList", mUser.rentid);
        if (isMySearch == true) {
            // my_userid is sent only when the scope label reads "与我相关"; with "全部" the request is
            // not limited to the current user.
            if (StringUtil.isSame(tv_zhangHu.getText().toString(), "与我相关")) {
                paramats.setParameter("my_userid", mUser.userid);
            }
            paramats.setParameter("keyword", et_topSearch.getText().toString());
        } else {
            if (map != null) {
                // Each saved filter entry is checked against every control definition, and
                // parameters are added only where the entry's pag equals the control name; the
                // control type, after SubZero, decides the parameter shape.
                for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                    for (int i = 0; i < dynamicModles.size(); i++) {
                        if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//单选
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                            }
                        } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//多选
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                            }
                        } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//带图片的单选
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                // Image single-choice controls send two parameters, named by the
                                // control's SuggestModel text and key, carrying the chosen display
                                // text and key.
                                paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                                paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                            }
                        } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//日期选择
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                begin_Date = entry.getValue().startimeStr;
                                end_Date = entry.getValue().endtimeStr;
                                // Date controls send a begin_/end_ pair: a control named "Date"
                                // with a saved range becomes begin_Date and end_Date; begin_Date
                                // and end_Date also keep the last range chosen.
                                paramats.setParameter("begin_" + dynamicModles.get(i).getName(), begin_Date);
                                paramats.setParameter("end_" + dynamicModles.get(i).getName(), end_Date);
                            }
                        } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//输入框
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                            }
                        } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//金额区间
                            if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                                // Amount-range controls use the same begin_/end_ naming, filled
                                // from startJianQu and endJianQu.
                                paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                                paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                            }
                        }
                    }
                }
            } else {
                // With no saved filters, both ends of the date range are set to the value of
                // MyTimeUtils.getTime1().
                paramats.setParameter("begin_Date", MyTimeUtils.getTime1());
                paramats.setParameter("end_Date", MyTimeUtils.getTime1());
            }
        }
        Pager pager = new Pager();
        pager.PageIndex = page;
        // Ten rows per page; setResult receives the size of each returned page.
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetY_logisticsPSList(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetY_logisticsPSList extends DefaultHttpCallback {

        public GetY_logisticsPSList(Context activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValueParam = GsonUtil.getPerson(result, ReturnValue.class);
            // Reads the "table" rows of the reply; this local mList shadows the activity field, so
            // the field is reached as LogsticPSActivity.this.mList.
            List<PlanListModle> mList = (List<PlanListModle>) returnValueParam.getPersons("table", PlanListModle.class);
            onLoad();
            if (mList != null && mList.size() > 0) {
                // Page 1 replaces the old rows and later pages append, so a refresh shows only the
                // new result.
                if (page == 1) {
                    LogsticPSActivity.this.mList.clear();
                }
                xLv.setResult(mList.size());
                xLv.stopLoadMore();
                LogsticPSActivity.this.mList.addAll(mList);
                logsticPSAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    LogsticPSActivity.this.mList.clear();
                    logsticPSAdapter.notifyDataSetChanged();
                    // An empty first page clears the list and passes -1 to setResult; an empty
                    // later page only stops the load-more footer.
                    xLv.setResult(-1);
                }
                xLv.stopLoadMore();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValueParam = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValueParam != null) {
                ToastUtil.showToast(LogsticPSActivity.this, returnValueParam.Message);
            } else {
                ToastUtil.showToast(LogsticPSActivity.this, getString(R.string.server_error));
            }
            onLoad();
            if (page == 1) {
                LogsticPSActivity.this.mList.clear();
                logsticPSAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            } else {
                // Steps the page back after a failed load-more: if page 3 fails, page returns to 2
                // and the next pull asks for page 3 again.
                page--;
            }
            xLv.stopLoadMore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK) {
            // The scanner returns the code under "productId"; a missing value only shows a toast
            // and leaves the list unchanged.
            String id = data.getStringExtra("productId");
            if (id != null) {
                isMySearch = true;
                et_topSearch.setText(id);
                onRefresh();
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // The advanced search result switches to filter mode, and the stored controls and
            // entries are used by every later refresh and load-more until a quick search clears
            // the mode.
            isMySearch = false;
            dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
            map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
            onRefresh();
        }
    }
}
