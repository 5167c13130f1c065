/*
 * Shows a paged list of documents, filtered by an auditstate tab and a search keyword, and lets
 * the user combine two or more selected rows into one task. Tab clicks set auditstate. Camera,
 * broadcast-scanner, BLE-scanner and voice results all write into etSearch and then call
 * onRefresh. onRefresh and onLoadMore set the shared page counter and call
 * getPurPurchaseActionGetPurchaseList, whose callbacks fill mList, which the adapter shows. The
 * isButtonClick flag rejects further tab and merge clicks until the pending request's callback
 * sets it back to true.
 */
package com.synetec.handscannerupdate.first.make.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscannerupdate.first.make.adapter.MakeDocnoListAdapter;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoListBean;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoParamtBean;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoCallback;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoModule;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoPresenter;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *  标签与 auditstate 的对应：
 *  1  全部 不传
 *  2  10
 *  3  4
 *  4  5
 */
public class MakeDocnoListActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {
    /**
     * Each field is filled by MakeDocnoListActivity_ViewBinding from the ids in these annotations.
     * rl_back, tv_title and tv_sure come from com.mj_library.R, and the rest from
     * com.synetec.handscanner.R.
     */
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.synetec.handscanner.R.id.img_BLESet)
    ImageView imgBLESet;
    @BindView(com.synetec.handscanner.R.id.et_search)
    LineEditText etSearch;
    @BindView(com.synetec.handscanner.R.id.img_scan)
    ImageView imgScan;
    @BindView(com.synetec.handscanner.R.id.img_voice)
    ImageView imgVoice;
    @BindView(com.synetec.handscanner.R.id.tv_all)
    TextView tvAll;
    @BindView(com.synetec.handscanner.R.id.v_all)
    View vAll;
    @BindView(com.synetec.handscanner.R.id.lr_all)
    LinearLayout lrAll;
    @BindView(com.synetec.handscanner.R.id.tv_d)
    TextView tvD;
    @BindView(com.synetec.handscanner.R.id.v_d)
    View vD;
    @BindView(com.synetec.handscanner.R.id.lr_d)
    LinearLayout lrD;
    @BindView(com.synetec.handscanner.R.id.tv_z)
    TextView tvZ;
    @BindView(com.synetec.handscanner.R.id.v_z)
    View vZ;
    @BindView(com.synetec.handscanner.R.id.lr_z)
    LinearLayout lrZ;
    @BindView(com.synetec.handscanner.R.id.tv_y)
    TextView tvY;
    @BindView(com.synetec.handscanner.R.id.v_y)
    View vY;
    @BindView(com.synetec.handscanner.R.id.lr_y)
    LinearLayout lrY;
    @BindView(com.synetec.handscanner.R.id.rv)
    RecyclerView rv;
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    MySmartRefreshLayout swipeRefreshLayout;
    @BindView(com.mj_library.R.id.tv_sure)
    TextView tvSure;
    @BindView(com.synetec.handscanner.R.id.tvEmptyTips)
    TextView tvEmptyTips;
    @BindView(com.synetec.handscanner.R.id.llEmptyLayout)
    LinearLayout llEmptyLayout;

    /**
     * Created in onCreate before initRV, because the adapter is built with this same module
     * instance and the merge request also goes through it.
     */
    MakeDocnoModule makeDocnoModule;
    MakeDocnoPresenter makeDocnoPresenter;
    MakeDocnoListAdapter makeDocnoListAdapter;
    /**
     * Page currently requested, starting at 1. onRefresh resets it to 1, onLoadMore adds one, and
     * a failed later page subtracts one again.
     */
    private int page = 1;
    /**
     * Single list instance shared with the adapter. It is cleared and appended to in place, so the
     * adapter only needs notifyDataSetChanged and never a new list.
     */
    List<MakeDocnoListBean>  mList = new ArrayList<>();
    /**
     * Kept so onResume can hand the inflated root to the BLE dialog and the voice helper.
     */
    View view ;
    /**
     * Filter sent with every list request. It is empty for the first tab, and "10", "4" or "5" for
     * the other three, as set in setTagOnClick.
     */
    String auditstate = "";

    /**
     * True when no tab or merge request is pending. A click sets it false, and only the success or
     * failure callbacks of those requests set it true again.
     */
    private boolean isButtonClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating by hand instead of passing the layout id keeps a reference to the root view
        // for later use.
        view = LayoutInflater.from(this).inflate(R.layout.activity_make_docno_list, null);
        setContentView(view);
        // Must follow setContentView so the bound views exist. Every @BindView field is null
        // before this call.
        ButterKnife.bind(this);
        makeDocnoModule = new MakeDocnoModule();
        makeDocnoPresenter = new MakeDocnoPresenter();

        tvTitle.setText("清点");
        etSearch.setHint("供应商、单号");
        tvSure.setText("合并清点");
        tvEmptyTips.setText("暂无数据");
        rlBack.setOnClickListener(this);
        imgScan.setOnClickListener(this);
        lrAll.setOnClickListener(this);
        lrD.setOnClickListener(this);
        lrZ.setOnClickListener(this);
        lrY.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // initRV must run before setTagOnClick(1), because that call ends in onRefresh and the
        // request's callback notifies makeDocnoListAdapter.
        initRV();
        intSearch();
        setTagOnClick(1);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void initRV() {
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(this.getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        rv.addItemDecoration(decoration);
        makeDocnoListAdapter = new MakeDocnoListAdapter(this, mList,makeDocnoModule);
        rv.setAdapter(makeDocnoListAdapter);
        rv.setNestedScrollingEnabled(false);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh goes through the listener set above and so calls onRefresh. setTagOnClick(1)
        // and onResume also call onRefresh during startup, so page 1 can be requested more than
        // once.
        swipeRefreshLayout.autoRefresh();
        ComMethodHelper.setRvLayoutManager(this, rv);
    }


    @Override
    protected void isImmersionBarEnabled(boolean barEnabled, boolean keyboardEnable, View bindId) {
        // The incoming arguments are ignored, and the base class is always called with true, true
        // and null.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    public void onClick(View v) {
        // One-element array, so the anonymous callbacks below can assign the Intent while the
        // variable itself stays effectively final.
        Intent[] intent = {null};
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_scan:
                // Counter that lets only the first onHasPermission call open the scanner. A second
                // grant callback only increments it and launches nothing.
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0] += 1;
                        if (sucessTP[0] == 1) {
                            intent[0] = new Intent(MakeDocnoListActivity.this, MipcaActivityCapture.class);
                            // Request code 99 is matched in onActivityResult, which reads the
                            // scanned productId from the result.
                            intent[0].putExtra("morevalue", 1);
                            startActivityForResult(intent[0], 99);
                        }
                    }
                });
                break;
            case R.id.lr_all:
                // Same guard as the other tabs. The first click clears the flag and requests page
                // 1, and clicks made before the list callback arrives show a toast.
                if (isButtonClick) {
                    isButtonClick = false;
                    setTagOnClick(1);
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(MakeDocnoListActivity.this, "请求太快啦，正在玩命请求数据哦！");
                    // Tracked here because the return below skips the trackViewOnClick call at the
                    // end of the method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                break;
            case R.id.lr_d:
                if (isButtonClick) {
                    isButtonClick = false;
                    setTagOnClick(2);
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(MakeDocnoListActivity.this, "请求太快啦，正在玩命请求数据哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                break;
            case R.id.lr_z:
                if (isButtonClick) {
                    isButtonClick = false;
                    setTagOnClick(3);
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(MakeDocnoListActivity.this, "请求太快啦，正在玩命请求数据哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                break;
            case R.id.lr_y:
                if (isButtonClick) {
                    isButtonClick = false;
                    setTagOnClick(4);
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(MakeDocnoListActivity.this, "请求太快啦，正在玩命请求数据哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                break;
            case com.mj_library.R.id.tv_sure:
                if (isButtonClick) {
                    isButtonClick = false;
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(MakeDocnoListActivity.this, "请求太快啦，正在玩命请求数据哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Counts the rows whose isSelect flag is set. Merging requires at least two, so
                // with one selected row i is 1 and the else branch shows a toast and restores the
                // flag.
                int i = 0;
                for (int index = 0; index < mList.size(); index++) {
                    if (mList.get(index).isSelect)
                        i += 1;
                }
                // Only this branch leaves isButtonClick false until the module answers. Both
                // callbacks set it back.
                if (i > 1) {
                    makeDocnoModule.getTallyingGoodsTaskActionCreateTallyingTaskByRefBills(MakeDocnoListActivity.this, mList, new MakeDocnoCallback.ICreateTallyingTaskByRefBillsCallback() {
                        @Override
                        public void askByRefBillssucess(String taksid) {
                            isButtonClick = true;
                            if (StringUtil.isEmpty(taksid)){
                                ToastUtil.showmToast(MakeDocnoListActivity.this, "生成的任务id不能为空！");
                            }else {
                                // This local bean has the same name as the auditstate field but is
                                // a separate object. It carries the selected docnos and vendor
                                // names from the presenter, with auditstate fixed at "4", tag 0
                                // and an empty mid.
                                MakeDocnoParamtBean auditstate = new MakeDocnoParamtBean();
                                auditstate.docnos = makeDocnoPresenter.getSelectDocno(mList);
                                auditstate.auditstate = "4";
                                auditstate.tag = 0;
                                auditstate.vendornames =  makeDocnoPresenter.getSelectVendorname(mList);
                                auditstate.mid = "";
                                //带着选中单据的数据跳到清点详情界面
                                intent[0] = new Intent(MakeDocnoListActivity.this, MakeDocnoInfoActivity.class);
                                intent[0].putExtra("makeDocnoParamtBean",auditstate);
                                startActivity(intent[0]);
                            }
                        }

                        @Override
                        public void failue() {
                            isButtonClick = true;
                        }
                    });

                } else {
                    ToastUtil.showmToast(this, "需要勾选两张及其以上单据才能合并！");
                    isButtonClick = true;
                }
                break;
        }

        // The tv_sure case is excluded because its callback already starts MakeDocnoInfoActivity
        // itself.
        if (intent[0] != null) {
            if (v.getId() != com.mj_library.R.id.tv_sure) {
                startActivity(intent[0]);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 切换标签：1 全部，2 auditstate 10，3 auditstate 4，4 auditstate 5（不显示合并按钮）
     */
    public  void setTagOnClick(int position) {
        // First resets all four tabs to gray, with no indicator and the merge button hidden, so
        // that exactly one tab is highlighted after the switch. A position outside 1–4 leaves
        // every tab unhighlighted and auditstate unchanged.
        tvAll.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvD.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvZ.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvY.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));

        vAll.setVisibility(View.INVISIBLE);
        vD.setVisibility(View.INVISIBLE);
        vZ.setVisibility(View.INVISIBLE);
        vY.setVisibility(View.INVISIBLE);
        tvSure.setVisibility(View.GONE);
        switch (position) {
            case 1:
                tvAll.setTextColor(getResources().getColor(com.mj_library.R.color.toolbar_text_ok_0074FD));
                vAll.setVisibility(View.VISIBLE);
                auditstate = "";
                tvSure.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvD.setTextColor(getResources().getColor(com.mj_library.R.color.toolbar_text_ok_0074FD));
                vD.setVisibility(View.VISIBLE);
                auditstate = "10";
                tvSure.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvZ.setTextColor(getResources().getColor(com.mj_library.R.color.toolbar_text_ok_0074FD));
                vZ.setVisibility(View.VISIBLE);
                auditstate = "4";
                tvSure.setVisibility(View.VISIBLE);

                break;
            case 4:
                tvY.setTextColor(getResources().getColor(com.mj_library.R.color.toolbar_text_ok_0074FD));
                vY.setVisibility(View.VISIBLE);
                // The fourth tab, auditstate "5", never shows the merge button, since tvSure was
                // set to GONE above and is not made visible here.
                auditstate = "5";

                break;
        }
        // Each tab change restarts at page 1 with the new auditstate, and the list callback then
        // clears mList.
        onRefresh(swipeRefreshLayout);
    }

    public void intSearch() {
        // Whatever search result editSearchKey reports triggers a page-1 reload.
        // getPurPurchaseActionGetPurchaseList reads the keyword straight from etSearch.
        BaseActivity.editSearchKey(this, etSearch, new BaseResult() {
            @Override
            public void sucess(Object key) {
                onRefresh(swipeRefreshLayout);
            }

            @Override
            public void failue() {

            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();

        // Registered again on every resume and removed in onPause, so broadcast scans reach this
        // screen only while it is in the foreground.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String s, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                // The text must be set before onRefresh, because the request reads etSearch at the
                // moment it is built.
                etSearch.setText(s);
                onRefresh(swipeRefreshLayout);
            }
        });
        // Gives the BLE dialog the root view held in the view field.
        BuleScanPDASetDialog.getInstence().onSetBleScanClick( this, view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String s, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                etSearch.setText(s);
                onRefresh(swipeRefreshLayout);
            }

            @Override
            public void bleSucess() {
                // 1 after a successful BLE connection and -1 after a failed one, passed to
                // setBleImage.
                BuleScanPDASetDialog.getInstence().setBleImage(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleImage(-1);
            }
        });
        // The voice result is treated like a scan and becomes the search keyword.
        SpeechListenerDocnoUtils.getInstence().initVioce(this, view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String storeName) {
                etSearch.setText(storeName);
                onRefresh(swipeRefreshLayout);
            }
        });
        // Reloads page 1 each time the screen returns to the foreground, for example after coming
        // back from MakeDocnoInfoActivity.
        onRefresh(swipeRefreshLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registrations in onResume. The voice helper is not released here.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    /**
     * 获取单据列表
     */
    public void getPurPurchaseActionGetPurchaseList(){
        // Sends auditstate, the current search text and page. Both callbacks restore isButtonClick
        // and call onLoad before touching mList.
        makeDocnoModule.getPurPurchaseActionGetPurchaseList(this,auditstate, etSearch.getText().toString(),page, new MakeDocnoCallback.IGetPurchaseListCallback() {
            @Override
            public void getList(List<MakeDocnoListBean> datas) {
                isButtonClick = true;
                onLoad();
                // Page 1 replaces the list. A later page appends, so rows from earlier pages stay.
                // For example, after page 2 returns 10 rows on top of 10, mList holds 20.
                if (page == 1) {
                    mList.clear();
                }
                if (datas != null && datas.size() > 0) {
                    mList.addAll(datas);
                    makeDocnoListAdapter.notifyDataSetChanged();
                } else {
                    // An empty page 1 still notifies, so rows cleared above disappear. An empty
                    // later page only shows a toast and keeps the current rows.
                    if (page == 1) {
                        makeDocnoListAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showmToast(MakeDocnoListActivity.this, "暂无更多数据！");
                    }
                }
                // The empty layout is toggled from the final size of mList, not from the size of
                // this response.
                makeDocnoPresenter.setEmptyLayout((mList.size() == 0 ? true : false), llEmptyLayout, rv);
            }

            @Override
            public void failue() {
                isButtonClick = true;
                onLoad();
                // A failed first page empties the list. A failed later page keeps the rows already
                // shown and steps the page counter back so the page is asked for again.
                if (page == 1) {
                    mList.clear();
                    makeDocnoListAdapter.notifyDataSetChanged();
                } else {
                    page--;
                    ToastUtil.showmToast(MakeDocnoListActivity.this, "暂无更多数据！");
                }
                makeDocnoPresenter.setEmptyLayout((mList.size() == 0 ? true : false), llEmptyLayout, rv);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 99:
                if (resultCode==Activity.RESULT_OK){
                    // Only RESULT_OK is handled. A cancelled scan changes nothing, and an empty
                    // productId shows a toast instead of searching.
                    String productId = data.getStringExtra("productId");
                    if (!StringUtil.isEmpty(productId)) {
                        etSearch.setText(productId);
                        onRefresh(swipeRefreshLayout);
                    } else
                        Toast.makeText(MakeDocnoListActivity.this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void onLoad() {
        // Called from both list callbacks, so the refresh layout is finished whether the request
        // succeeded or failed.
        swipeRefreshLayout.finish(0, true, false);
        swipeRefreshLayout.finish(1, true, false);
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Advances first and then fetches. If that page fails, the failure callback subtracts one
        // again so the same page can be retried.
        page += 1;
        getPurPurchaseActionGetPurchaseList();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
            // The refreshLayout argument is not used. Other methods call this directly with
            // swipeRefreshLayout to reload page 1.
            page = 1;
            getPurPurchaseActionGetPurchaseList();
    }
}
