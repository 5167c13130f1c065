/*
 * Shows the goods-counting detail for one or more inbound documents, and switches its layout and
 * data source on the status number that makeDocnoPresenter.getScanStatusPag derives from
 * makeDocnoParamtBean. Every load goes through onRefresh, which asks for a paged document list
 * when the status is 1 or 3 and for the unfinished-detail list otherwise. Both requests go through
 * MakeDocnoModule callbacks that refill mList and mListPP and re-enable isButtonClick. Barcodes
 * from the broadcast receiver, the BLE scanner and the camera screen all end in
 * getTallyingGoodsTaskActionScanProductCode, which patches the matching rows in place and then
 * reloads only the totals.
 */
package com.synetec.handscannerupdate.first.make.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow05;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.CashierKeyboardUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscanner.view.StickyScrollView;
import com.synetec.handscannerupdate.first.make.adapter.MakeDocnoInfoAdapter;
import com.synetec.handscannerupdate.first.make.adapter.MakeSupplyInfoAdapter;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoInfoBean;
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
import java.util.Map;

/**
 * Acts as its own click listener, refresh/load-more listener and row-click callback, so both
 * adapters and the refresh layout call back into this one instance.
 */
public class MakeDocnoInfoActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener, MakeDocnoCallback.MakeDocnoItemClickCallback {
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.et_search)
    LineEditText etSearch;
    @BindView(R.id.tv_searchType)
    TextView tvSearchType;
    @BindView(R.id.img_BLESet)
    ImageView imgBLESet;
    @BindView(R.id.img_scan)
    ImageView imgScan;
    @BindView(R.id.lr_scan)
    LinearLayout lrScan;
    @BindView(R.id.tv_allNums)
    TextView tvAllNums;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.lr_all)
    LinearLayout lrAll;
    @BindView(R.id.v_all)
    View vAll;
    @BindView(R.id.tv_d)
    TextView tvD;
    @BindView(R.id.lr_d)
    LinearLayout lrD;
    @BindView(R.id.v_d)
    View vD;
    @BindView(R.id.tv_y)
    TextView tvY;
    @BindView(R.id.lr_y)
    LinearLayout lrY;
    @BindView(R.id.v_y)
    View vY;
    @BindView(R.id.myScrollView)
    StickyScrollView myScrollView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvEmptyTips)
    TextView tvEmptyTips;
    @BindView(R.id.llEmptyLayout)
    LinearLayout llEmptyLayout;
    @BindView(R.id.tv_allNumsBottom)
    TextView tvAllNumsBottom;
    @BindView(R.id.tv_yTag)
    TextView tvYTag;
    @BindView(R.id.tv_print)
    TextView tvPrint;
    @BindView(R.id.tv_finishMake)
    TextView tvFinishMake;
    /**
     * Root view inflated in onCreate; the BLE settings dialog and the voice helper get it in
     * onResume.
     */
    View view;
    /**
     * Reset to 1 by onRefresh and raised by onLoadMore; only getPurPurchases appends by page,
     * while the detail list always replaces its rows.
     */
    private int page = 1;//页码
    MakeDocnoInfoAdapter makeDocnoInfoAdapter;
    MakeSupplyInfoAdapter makeSupplyInfoAdapter;
    /**
     * Rows for the by-part adapter; scan results update these bean objects in place and then
     * reorder them.
     */
    List<MakeDocnoInfoBean> mList = new ArrayList<>();
    /**
     * Rows for the by-supplier adapter; each holds its products in listProds, which the scan
     * handler searches one level down.
     */
    List<MakeDocnoInfoBean> mListPP = new ArrayList<>();
    /**
     * Scratch list of mList rows matched by a scan, used to move them to the top; it is cleared
     * again for each product the server returns.
     */
    List<MakeDocnoInfoBean> aogMakeModleSortTemps = new ArrayList<>();
    /**
     * Stored as the button number minus one by setTagOnClick, so 0 means all, 1 pending and 2
     * counted; it is passed to setProdOrDocnoListData to filter rows.
     */
    int tag = 0;//筛选型号：全部，待清点，已清点
    public MakeDocnoParamtBean makeDocnoParamtBean;
    /**
     * Set from the popup position as a string; scan input is refused while it is "1", and it
     * chooses which list decides the empty layout.
     */
    String isByBill = "0";// 0：按配件，1：按供应商(入库单)
    MakeDocnoModule makeDocnoModule;
    MakeDocnoPresenter makeDocnoPresenter;
    /**
     * Cleared before a request starts and set back in every success and failure callback, so a
     * second tap while a request is in flight shows a toast instead of sending it again.
     */
    private boolean isButtonClick = true; //防止重复点击
    /**
     * Last value typed on the popup keyboard; commit reads it as the signed quantity to add or
     * remove.
     */
    public String qtyEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view is kept in a field instead of passing the layout id, because later
        // calls need the root view itself.
        view = LayoutInflater.from(this).inflate(R.layout.activity_make_docno_info, null);
        setContentView(view);
        ButterKnife.bind(this);
        // A missing extra becomes an empty bean, so the many later field reads on
        // makeDocnoParamtBean never meet null.
        makeDocnoParamtBean = (MakeDocnoParamtBean) getIntent().getSerializableExtra("makeDocnoParamtBean");
        if (makeDocnoParamtBean == null) {
            makeDocnoParamtBean = new MakeDocnoParamtBean();
        }
        // Module and presenter must exist before initRV, which already asks the presenter for the
        // status.
        makeDocnoModule = new MakeDocnoModule();
        makeDocnoPresenter = new MakeDocnoPresenter();
        etSearch.setHint("单号、配件名称、编码");
        tvEmptyTips.setText("暂无数据");
        rlBack.setOnClickListener(this);
        imgScan.setOnClickListener(this);
        lrAll.setOnClickListener(this);
        lrD.setOnClickListener(this);
        lrY.setOnClickListener(this);
        tvSearchType.setOnClickListener(this);
        tvPrint.setOnClickListener(this);
        tvFinishMake.setOnClickListener(this);
        initRV();
        intSearch();
        intHeadVisible();
        // Selecting "all" also calls onRefresh, so the first list request is sent from here as
        // well as from autoRefresh in initRV.
        setTagOnClick(1);
    }

    /**
     * Initialize RecyclerView
     */
    public void initRV() {
        // Both adapters are built here, but only the by-part one is attached; the search-type
        // popup swaps between them later.
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        rv.addItemDecoration(divider);
        makeDocnoInfoAdapter = new MakeDocnoInfoAdapter(this, mList, this);
        // The adapter gets the status number so its header can match the current stage; the finish
        // flow calls this again after the stage changes.
        makeDocnoInfoAdapter.getTopParamt(makeDocnoPresenter.getScanStatusPag(makeDocnoParamtBean));
        makeSupplyInfoAdapter = new MakeSupplyInfoAdapter(this, mListPP, this);
        rv.setAdapter(makeDocnoInfoAdapter);
        // Nested scrolling is off because the list sits inside the StickyScrollView, which does
        // the scrolling.
        rv.setNestedScrollingEnabled(false); //禁止滑动
        //刷新操作
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh makes the layout call back into onRefresh, which starts the first load.
        swipeRefreshLayout.autoRefresh();
        ComMethodHelper.setRvLayoutManager(this, rv);
    }

    /**
     * 页面隐藏展示
     */
    public void intHeadVisible() {
        // Every optional control is hidden first, so each call starts from a clean state and shows
        // only what the current status needs.
        lrScan.setVisibility(View.GONE);
        tvAllNumsBottom.setVisibility(View.GONE);
        tvYTag.setVisibility(View.GONE);
        tvPrint.setVisibility(View.GONE);
        tvFinishMake.setVisibility(View.GONE);
        tvSearchType.setVisibility(View.GONE);

        // Status 1 shows only the button that creates the counting task, labelled "开始清点".
        if (makeDocnoPresenter.getScanStatusPag(makeDocnoParamtBean) == 1) {
            tvFinishMake.setVisibility(View.VISIBLE);
            tvFinishMake.setText("开始清点");
        } else if (makeDocnoPresenter.getScanStatusPag(makeDocnoParamtBean) == 3) {
            tvAllNumsBottom.setVisibility(View.VISIBLE);
            tvYTag.setVisibility(View.VISIBLE);
        } else {
            // Any other status shows the scan bar, print and finish; a merged count (tag 0) also
            // offers the search-type toggle and opens the progress screen, while a single document
            // finishes in place.
            lrScan.setVisibility(View.VISIBLE);
            tvAllNumsBottom.setVisibility(View.VISIBLE);
            tvYTag.setVisibility(View.VISIBLE);
            tvPrint.setVisibility(View.VISIBLE);
            tvFinishMake.setVisibility(View.VISIBLE);
            if (makeDocnoParamtBean.tag == 0) {
                tvSearchType.setVisibility(View.VISIBLE);
                tvFinishMake.setText("查看进度");
            } else {
                tvFinishMake.setText("完成清点");
            }
        }
        // A merged count gets a fixed title; otherwise the title joins the supplier names and
        // document numbers held in the bean.
        if (makeDocnoParamtBean.tag == 0) {
            tvTitle.setText("合并清点");
        } else {
            tvTitle.setText(makeDocnoParamtBean.vendornames + " " + makeDocnoParamtBean.docnos);
        }
    }

    @Override
    protected void isImmersionBarEnabled(boolean isdarkfont, boolean isTransparentBar, View layout) {
        // The arguments are ignored, and the base class always gets true, true and null.
        super.isImmersionBarEnabled(true, true, null);
    }

    /**
     * 获取百度语音单例
     */
    public void setBaiDuInstence() {
        // The API level picks the speech engine; onDestroy uses the same test, so it releases the
        // engine this method set up.
        if (Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().initTTs(this);
        } else {
            BaiduSpeakUtils.getInstence().initTTs();
        }
    }

    /**
     * Passed to setVoice for every scan prompt and released in onDestroy.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void onDestroy() {
        // The player is released and set to null before super.onDestroy, so it is not held after
        // the screen closes.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().onDestroy();
        } else {
            BaiduSpeakUtils.getInstence().onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // A one-element array lets the permission callback assign the Intent from inside the
        // anonymous class.
        Intent[] intent = {null};
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_scan: //扫码
                // Counts permission callbacks so the camera screen opens only on the first grant,
                // even if the listener fires more than once.
                int sucessTP[] = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA},
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessTP[0]++;
                                if (sucessTP[0] == 1) {
                                    intent[0] = new Intent(MakeDocnoInfoActivity.this, MipcaActivityCapture.class);
                                    intent[0].putExtra("morevalue", 1);
                                    // Request code 99 is handled in onActivityResult, which sends
                                    // the scanned code to the same scan call as the hardware
                                    // scanners.
                                    startActivityForResult(intent[0], 99);//99 标记 MakeDocnoInfoActivity扫码
                                }
                            }
                        });
                break;
            case R.id.lr_all:   //全部
                // The three filter tabs share one guard; setTagOnClick triggers onRefresh, whose
                // callbacks set isButtonClick back to true.
                if (isButtonClick) {
                    isButtonClick = false;
                    setTagOnClick(1);
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                }
                break;
            case R.id.lr_d: //待清点
                if (isButtonClick) {
                    isButtonClick = false;
                    setTagOnClick(2);
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                }
                break;
            case R.id.lr_y: //已清点
                if (isButtonClick) {
                    isButtonClick = false;
                    setTagOnClick(3);
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                }
                break;
            case R.id.tv_finishMake:
                if (isButtonClick) {
                    isButtonClick = false;
                    // Status 1: create the counting task from the reference documents; the server
                    // must return task ids before the screen moves on.
                    if (makeDocnoPresenter.getScanStatusPag(makeDocnoParamtBean) == 1) {//通过配件生成清点单任务
                        makeDocnoModule.getTallyingGoodsTaskActionCreateTallyingTaskByRefBillsOnly(MakeDocnoInfoActivity.this, makeDocnoParamtBean.docnos, makeDocnoParamtBean.mid,
                                new MakeDocnoCallback.ICreateTallyingTaskByRefBillsCallback() {
                                    @Override
                                    public void askByRefBillssucess(String taskIds) {
                                        // The flag is reset before the empty check, so a rejected
                                        // result still leaves the button usable.
                                        isButtonClick = true;
                                        if (StringUtil.isEmpty(taskIds)) {
                                            ToastUtil.showmToast(MakeDocnoInfoActivity.this, "生成的任务id不能为空！");
                                            return;
                                        }
                                        // Setting auditstate and tag changes what getScanStatusPag
                                        // returns, so the adapter header, the list source and the
                                        // visible controls are all worked out again in that order.
                                        makeDocnoParamtBean.auditstate = "4";
                                        makeDocnoParamtBean.tag = 1;
                                        makeDocnoInfoAdapter.getTopParamt(makeDocnoPresenter.getScanStatusPag(makeDocnoParamtBean));
                                        onRefresh(swipeRefreshLayout);
                                        intHeadVisible();
                                    }

                                    @Override
                                    public void failue() {
                                        isButtonClick = true;
                                    }
                                });
                    } else if (makeDocnoParamtBean.tag == 0) {
                        intent[0] = new Intent(this, MakeDocnoInfoFinishActivity.class);
                        intent[0].putExtra("makeDocnoParamtBean", makeDocnoParamtBean);
                        // The flag is reset at once, because no request is waiting here.
                        isButtonClick = true;
                        startActivityForResult(intent[0], 504);
                    } else {
                        // Single document: split the counted goods into tasks, then validate, then
                        // complete; each step starts only from the previous step's success, and
                        // any failure re-enables the button.
                        makeDocnoModule.getTallyingGoodsTaskActionSplitPartTallyingGoodsToTaskByRefBill(MakeDocnoInfoActivity.this, makeDocnoParamtBean.docnos,
                                new MakeDocnoCallback.ISplitPartTallyingGoodsToTaskByRefBillCallback() {
                                    @Override
                                    public void sucessTaskByRefBill() {//合并清点完成，下面是做完成操作
                                        // taskid was stored by the last unfinished-detail load, so
                                        // that list must have loaded before this chain runs.
                                        makeDocnoModule.getTallyingGoodsTaskActionBeforeCompletionValidate(MakeDocnoInfoActivity.this, makeDocnoParamtBean.taskid, new MakeDocnoCallback.IBeforeCompletionValidateCallback() {
                                            @Override
                                            public void sucess() {
                                                //将当前页 taskId 的数据标记为已完成状态
                                                makeDocnoModule.getTallyingGoodsTaskActionCompletionAndSplitTallyingGoodsDetail(MakeDocnoInfoActivity.this, makeDocnoParamtBean.taskid, new MakeDocnoCallback.IBeforeCompletionValidateCallback() {
                                                    @Override
                                                    public void sucess() {
                                                        isButtonClick = true;
                                                        // Only full completion closes the screen; the
                                                        // earlier steps leave it open.
                                                        finish();
                                                    }

                                                    @Override
                                                    public void failue() {
                                                        isButtonClick = true;
                                                    }
                                                });
                                            }

                                            @Override
                                            public void failue() {
                                                isButtonClick = true;
                                            }
                                        });
                                    }

                                    @Override
                                    public void failue() {
                                        isButtonClick = true;
                                    }
                                });
                    }
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                }
                break;
            case R.id.tv_print: //打装箱单--有已清点的值才可以打印
                if (isButtonClick) {
                    isButtonClick = false;
                    // The server returns the counted rows that are not yet printed; an empty or
                    // null list means there is nothing to print.
                    makeDocnoModule.getTallyingGoodsTaskActionTallyingGoodPrintByMobileApp(MakeDocnoInfoActivity.this, makeDocnoParamtBean.docnos, new MakeDocnoCallback.IPrintCallback() {
                        @Override
                        public void printSucess(final List<Map<String, Object>> dtBarcodeDetails) {
                            isButtonClick = true;
                            if (dtBarcodeDetails == null || (dtBarcodeDetails != null && dtBarcodeDetails.size() == 0)) {
                                ToastUtil.showmToast(MakeDocnoInfoActivity.this, "不存在已清点，未打印的数据！");
                                return;
                            }
                            makeDocnoPresenter.print(MakeDocnoInfoActivity.this, dtBarcodeDetails);
                            // Reloads after printing so the printed quantities (completeqty) shown
                            // in the rows are current.
                            onRefresh(swipeRefreshLayout);
                        }

                        @Override
                        public void failue() {
                            isButtonClick = true;
                        }
                    });
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                }
                break;
            case R.id.tv_searchType://筛选
                // The popup position becomes isByBill directly, so these two labels must stay in
                // this order: position 0 is by part and 1 is by supplier.
                List listPupop = new ArrayList();
                listPupop.add("按配件");
                listPupop.add("按供应商(入库单)");
                SelectPicPopupWindow04 popupWindow = new SelectPicPopupWindow04(this, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        isByBill = pupPosition + "";
                        tvSearchType.setText(listPupop.get(pupPosition).toString());
                        switch (pupPosition) {
                            case 0://配件
                                // Swapping the adapter alone is not enough, because the
                                // by-supplier rows only fill after the reload that follows.
                                rv.setAdapter(makeDocnoInfoAdapter);
                                break;
                            case 1://供应商(入库单)
                                rv.setAdapter(makeSupplyInfoAdapter);
                                break;
                        }
                        onRefresh(swipeRefreshLayout);
                    }

                    @Override
                    public void failue() {
                    }
                });
                popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
        // The scan and finish branches start their own activities for a result, so they are left
        // out here to avoid a second launch.
        if (intent[0] != null && v.getId() != R.id.img_scan && v.getId() != R.id.tv_finishMake) {
            startActivity(intent[0]);
        }
        // Every click is reported to the Sensors analytics helper after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 按钮按下颜色切换
     *
     * @param tag
     */
    public void setTagOnClick(int tag) {
        // All three tabs are reset to grey with hidden underlines, then the chosen one is
        // coloured, so exactly one tab looks selected.
        tvAll.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvD.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvY.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));

        vAll.setVisibility(View.INVISIBLE);
        vD.setVisibility(View.INVISIBLE);
        vY.setVisibility(View.INVISIBLE);
        // Stored minus one: tapping the pending tab passes 2 and leaves tag at 1, the value
        // setProdOrDocnoListData filters on.
        this.tag = tag - 1;
        switch (tag) {
            case 1://全部
                tvAll.setTextColor(getResources().getColor(com.mj_library.R.color.toolbar_text_ok_0074FD));
                vAll.setVisibility(View.VISIBLE);
                break;
            case 2://待清点
                tvD.setTextColor(getResources().getColor(com.mj_library.R.color.toolbar_text_ok_0074FD));
                vD.setVisibility(View.VISIBLE);
                break;
            case 3://已清点
                tvY.setTextColor(getResources().getColor(com.mj_library.R.color.toolbar_text_ok_0074FD));
                vY.setVisibility(View.VISIBLE);
                break;
        }
        // Every tab change reloads, because the filter is applied when the data arrives, not to
        // rows already shown.
        onRefresh(swipeRefreshLayout);
    }


    /**
     * 输入键盘搜索
     */
    public void intSearch() {
        // The keyboard's search action calls onRefresh, which sends the current search text in the
        // detail request.
        BaseActivity.editSearchKey(this, etSearch, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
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
        //盒子 扫码监听
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String value, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                // Barcodes count only at status 2 and in by-part mode; other statuses ignore them
                // without any message.
                if (makeDocnoPresenter.getScanStatusPag(makeDocnoParamtBean) == 2) {
                    if (StringUtil.isSame(isByBill, "1")) {
                        ToastUtil.showmToast(MakeDocnoInfoActivity.this, "请切换到配件模式进行扫码！");
                        return;
                    }
                    etSearch.setText(value);
                    // A hardware scan sends mode 1 with quantity "1", so each read adds one unit.
                    getTallyingGoodsTaskActionScanProductCode(1, makeDocnoParamtBean.docnos, "1", value, "", originalCode);
                }
            }
        });
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
        // The same status and mode rules as the broadcast receiver apply to BLE reads; the other
        // two callbacks only update the connection icon.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String value, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                if (makeDocnoPresenter.getScanStatusPag(makeDocnoParamtBean) == 2) {
                    if (StringUtil.isSame(isByBill, "1")) {
                        ToastUtil.showmToast(MakeDocnoInfoActivity.this, "请切换到配件模式进行扫码！");
                        return;
                    }
                    etSearch.setText(value);
                    getTallyingGoodsTaskActionScanProductCode(1, makeDocnoParamtBean.docnos, "1", value, "", originalCode);
                }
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

        // A recognised voice phrase becomes the search text and triggers a reload, like a keyboard
        // search.
        SpeechListenerDocnoUtils.getInstence().initVioce(this, view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String message) {
                etSearch.setText(message);
                onRefresh(swipeRefreshLayout);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        // Clearing the BLE callback stops a scanner paired elsewhere from calling back into this
        // paused activity.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera screen returns the code as productId; an empty value shows a toast, otherwise
        // the status and mode rules match the hardware scanners.
        if (requestCode == 99 && resultCode == RESULT_OK) {//扫码返回
            String productId = data.getStringExtra("productId");//扫出来的条码
            String originalCode = data.getStringExtra("originalCode");
            if (!StringUtil.isEmpty(productId)) {
                if (makeDocnoPresenter.getScanStatusPag(makeDocnoParamtBean) == 2) {
                    if (StringUtil.isSame(isByBill, "1")) {
                        ToastUtil.showmToast(MakeDocnoInfoActivity.this, "请切换到配件模式进行扫码！");
                        return;
                    }
                    etSearch.setText(productId);
                    getTallyingGoodsTaskActionScanProductCode(1, makeDocnoParamtBean.docnos, "1", productId, "", originalCode);
                }
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 503 && resultCode == 3) {
            onRefresh(swipeRefreshLayout);
        } else if (requestCode == 503 && resultCode == 11) {
            onRefresh(swipeRefreshLayout);
        } else if (requestCode == 504 && resultCode == RESULT_OK && data != null) {//重新设置单号
            String docnos = data.getStringExtra("docnos");
            makeDocnoParamtBean.docnos = docnos;
            intHeadVisible();
            onRefresh(swipeRefreshLayout);
        }
    }

    /**
     * 刷新加载停止
     */
    private void onLoad() {
        // Called on every response path, so the indicator started by a pull, autoRefresh or
        // load-more always stops.
        swipeRefreshLayout.finish(0, true, false);
        swipeRefreshLayout.finish(1, true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only the document list (status 1 or 3) is paged; elsewhere the page number still rises,
        // but onRefresh sets it back to 1.
        page += 1;
        if (makeDocnoPresenter.getScanStatusPag(makeDocnoParamtBean) == 1 || makeDocnoPresenter.getScanStatusPag(makeDocnoParamtBean) == 3) {
            getPurPurchases();
        } else {
            ToastUtil.showmToast(this, "暂无更多数据！");
            onLoad();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Status 1 and 3 show the document list; any other status shows the unfinished counting
        // detail, filtered by search text and mode.
        page = 1;
        if (makeDocnoPresenter.getScanStatusPag(makeDocnoParamtBean) == 1 || makeDocnoPresenter.getScanStatusPag(makeDocnoParamtBean) == 3) {
            getPurPurchases();
        } else {
            getGetUnfinishedTallyingGoodsDetailByCompany();
        }
    }

    SelectPicPopupWindow05 selectPicPopupWindow05 = null;

    @Override
    public void onItemClick(View view, final MakeDocnoInfoBean makeDocnoInfoBean) {
        // The popup keyboard sends each edit to totalPrice and the confirm key to commit, so
        // qtyEdit always holds the latest typed value.
        selectPicPopupWindow05 = new SelectPicPopupWindow05(this, makeDocnoInfoBean, new CashierKeyboardUtil.keyboardUtilCallBack() {
            @Override
            public void totalPrice(String result) {
                qtyEdit = result;
            }

            @Override
            public void commit() {
                if (StringUtil.isEmpty(qtyEdit)) {
                    ToastUtil.showToast("追加数不能为空");
                    return;
                }
                //追加的加到qty中这条数据的清点数值上
                if (MyIntegerUtils.parseDouble(qtyEdit) > 0) {
                    if (MyIntegerUtils.parseDouble(MyDoubleUtils.add(qtyEdit, MyDoubleUtils.add(makeDocnoInfoBean.confirmqty, makeDocnoInfoBean.completeqty))) > MyIntegerUtils.parseDouble(makeDocnoInfoBean.qty)) {
                        ToastUtil.showToast("清点数+追加数不能超过目标数量");
                        return;
                    }
                } else {
                    // A zero or negative value must not drop below the printed amount: with
                    // confirmqty 6 and completeqty 2, entering -7 gives 1, which is below 2 and
                    // refused, while 0 passes.
                    if (MyIntegerUtils.parseDouble(MyDoubleUtils.add(MyDoubleUtils.add(makeDocnoInfoBean.confirmqty, makeDocnoInfoBean.completeqty), qtyEdit)) < MyIntegerUtils.parseDouble(makeDocnoInfoBean.completeqty)) {
                        ToastUtil.showmToast(MakeDocnoInfoActivity.this, "清点数-追加数不能小于已打印数");
                        return;
                    }
                }

                // Mode 2 sends the signed edit for this row's barcode; the popup closes only after
                // the request is sent, and only while the activity is still alive.
                getTallyingGoodsTaskActionScanProductCode(2, makeDocnoParamtBean.docnos, qtyEdit, makeDocnoInfoBean.barcode, "", "");
                if (selectPicPopupWindow05 != null && selectPicPopupWindow05.isShowing()
                        && !MakeDocnoInfoActivity.this.isFinishing()) {
                    selectPicPopupWindow05.dismiss();
                }
            }
        });
        selectPicPopupWindow05.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 按产品/供应商 接口
     */
    public void getGetUnfinishedTallyingGoodsDetailByCompany() {
        makeDocnoModule.getGetUnfinishedTallyingGoodsDetailByCompany(this, makeDocnoParamtBean.docnos,
                "0", isByBill, etSearch.getText().toString(), page, new MakeDocnoCallback.IGetUnfinishedTallyingGoodsDetailByCompanyCallback() {
                    @Override
                    public void getByCompanys(String taskids, List<MakeDocnoInfoBean> dts, List<MakeDocnoInfoBean> dtTotals, List<MakeDocnoInfoBean> dtMyTotals) {
                        isButtonClick = true;
                        // The returned task id is kept on the bean, because the finish chain
                        // validates and completes that task.
                        makeDocnoParamtBean.taskid = taskids;
                        // Header totals come from the two summary lists, and the bottom count
                        // comes from the raw rows before filtering.
                        makeDocnoPresenter.setHeadAllNums(MakeDocnoInfoActivity.this, tvAllNums, makeDocnoParamtBean, dtTotals, dtMyTotals);
                        makeDocnoPresenter.setBottomYetQty(tvAllNumsBottom, dts);
                        onLoad();
                        // Both lists are cleared and refilled from the same filtered result, so
                        // whichever adapter is attached shows the current data.
                        mList.clear();
                        mListPP.clear();
                        List<MakeDocnoInfoBean> listTemp = makeDocnoPresenter.setProdOrDocnoListData(isByBill, tag, makeDocnoParamtBean, dts);
                        // A null or empty filtered result leaves both lists empty, and the empty
                        // layout then shows.
                        if (listTemp != null && listTemp.size() > 0) {
                            mList.addAll(listTemp);
                            mListPP.addAll(listTemp);
                        }
                        makeDocnoInfoAdapter.notifyDataSetChanged();
                        makeSupplyInfoAdapter.notifyDataSetChanged();
                        // The list behind the attached adapter decides whether the empty layout
                        // shows.
                        if (StringUtil.isSame(isByBill, "0")) {
                            makeDocnoPresenter.setEmptyLayout(mList.size() == 0 ? true : false, llEmptyLayout, rv);
                        } else {
                            makeDocnoPresenter.setEmptyLayout(mListPP.size() == 0 ? true : false, llEmptyLayout, rv);
                        }
                    }

                    @Override
                    public void faiule() {
                        isButtonClick = true;
                        onLoad();
                        // A failed load clears the rows, so old data is not shown under a new
                        // filter or search.
                        mList.clear();
                        mListPP.clear();
                        makeDocnoInfoAdapter.notifyDataSetChanged();
                        makeSupplyInfoAdapter.notifyDataSetChanged();
                        if (StringUtil.isSame(isByBill, "0")) {
                            makeDocnoPresenter.setEmptyLayout(mList.size() == 0 ? true : false, llEmptyLayout, rv);
                        } else {
                            makeDocnoPresenter.setEmptyLayout(mListPP.size() == 0 ? true : false, llEmptyLayout, rv);
                        }
                    }
                });
    }

    /**
     * 入库单据列表
     */
    public void getPurPurchases() {
        makeDocnoModule.getPurPurchases(this, makeDocnoParamtBean, page, new MakeDocnoCallback.IGetUnfinishedTallyingGoodsDetailByCompanyCallback() {
            @Override
            public void getByCompanys(String taskids, List<MakeDocnoInfoBean> dts, List<MakeDocnoInfoBean> dtTotals, List<MakeDocnoInfoBean> dtMyTotals) {
                isButtonClick = true;
                onLoad();
                // Page 1 replaces the rows and later pages append; an empty later page only shows
                // a toast and keeps what is already listed.
                if (page == 1) { //下拉刷新
                    mList.clear();
                }
                if (dts != null && dts.size() > 0) {
                    mList.addAll(dts);
                    makeDocnoInfoAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        makeDocnoInfoAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showmToast(MakeDocnoInfoActivity.this, "暂无更多数据！");
                    }
                }
                // The bottom count uses only this page's rows, not the whole list built up so far.
                makeDocnoPresenter.setBottomYetQty(tvAllNumsBottom, dts);
                makeDocnoPresenter.setEmptyLayout(mList.size() == 0 ? true : false, llEmptyLayout, rv);
            }

            @Override
            public void faiule() {
                isButtonClick = true;
                onLoad();
                // A failed first page empties the list, while a failed later page keeps the loaded
                // rows and reports no more data.
                if (page == 1) { //下拉刷新
                    mList.clear();
                    makeDocnoInfoAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showmToast(MakeDocnoInfoActivity.this, "暂无更多数据！");
                }
                makeDocnoPresenter.setEmptyLayout(mList.size() == 0 ? true : false, llEmptyLayout, rv);
            }
        });
    }


    /**
     * 按产品/供应商 接口 合并清点的底部数量统计
     */
    public void getGetUnfinishedTallyingGoodsDetailByCompanyBottom() {
        // Same request as the detail list, but only the header and bottom totals are updated, so a
        // scan refreshes the counts without rebuilding the rows.
        makeDocnoModule.getGetUnfinishedTallyingGoodsDetailByCompanyBottom(this, makeDocnoParamtBean.docnos,
                "0", isByBill, etSearch.getText().toString(), page, new MakeDocnoCallback.IGetUnfinishedTallyingGoodsDetailByCompanyCallback() {
                    @Override
                    public void getByCompanys(String taskids, List<MakeDocnoInfoBean> dts, List<MakeDocnoInfoBean> dtTotals, List<MakeDocnoInfoBean> dtMyTotals) {
                        makeDocnoPresenter.setHeadAllNums(MakeDocnoInfoActivity.this, tvAllNums, makeDocnoParamtBean, dtTotals, dtMyTotals);
                        makeDocnoPresenter.setBottomYetQty(tvAllNumsBottom, dts);
                    }

                    @Override
                    public void faiule() {
                        // On failure the presenter gets nulls, so the totals are still redrawn
                        // from empty data instead of keeping stale numbers.
                        makeDocnoPresenter.setHeadAllNums(MakeDocnoInfoActivity.this, tvAllNums, makeDocnoParamtBean, null, null);
                        makeDocnoPresenter.setBottomYetQty(tvAllNumsBottom, null);
                    }
                });
    }


    /**
     * 扫码
     *
     * @param tag         1扫码 2增删改
     * @param refBillDocno
     * @param qty
     * @param barcode
     * @param detailid
     * @param originalCode
     */
    public void getTallyingGoodsTaskActionScanProductCode(int tag, String refBillDocno, String qty, final String barcode, String detailid, String originalCode) {
        // The parameter tag shadows the filter field of the same name; it is only the mode, 1 for
        // a scan and 2 for an edit.
        makeDocnoModule.getTallyingGoodsTaskActionScanProductCode(this, tag, refBillDocno, qty, barcode, detailid, originalCode, new MakeDocnoCallback.IScanOrEditCallback() {
            @Override
            public void scanSucess(List<MakeDocnoInfoBean> dtProducts) {
                // An empty or null product list changes no rows, but the totals below are still
                // refreshed.
                if (dtProducts == null || dtProducts != null && dtProducts.size() == 0) {
                    //什么都不做
                } else {
                    boolean isContains = false;
                    for (int i = 0; i < dtProducts.size(); i++) {
                        if (tag == 1) {
                            // In scan mode a row whose printed plus confirmed amount reaches the
                            // target plays "完成", otherwise "加1": completeqty 2 and confirmqty 8
                            // against qty 10 gives "完成".
                            if (MyIntegerUtils.parseDouble(MyDoubleUtils.add(dtProducts.get(i).completeqty, dtProducts.get(i).confirmqty)) == MyIntegerUtils.parseDouble(dtProducts.get(i).qty)) {
                                makeDocnoPresenter.setVoice(MakeDocnoInfoActivity.this, "完成", mediaPlayer);
                            } else {
                                makeDocnoPresenter.setVoice(MakeDocnoInfoActivity.this, "加1", mediaPlayer);
                            }
                        } else {
                            // Edits always play "成功", whatever the new amount.
                            makeDocnoPresenter.setVoice(MakeDocnoInfoActivity.this, "成功", mediaPlayer);
                        }
                        if (StringUtil.isSame(isByBill, "0")) {//按产品
                            aogMakeModleSortTemps.clear();
                            for (int j = 0; j < mList.size(); j++) {
                                // A product and warehouse pair identifies a row; each match gets
                                // the server's quantities written into the existing bean.
                                if (StringUtil.isSame(dtProducts.get(i).prodid, mList.get(j).prodid)
                                        && (StringUtil.isSame(dtProducts.get(i).whid, mList.get(j).whid))) {
                                    mList.get(j).qty = dtProducts.get(i).qty;//清点数 原始数量
                                    mList.get(j).confirmqty = dtProducts.get(i).confirmqty;//确定数量
                                    mList.get(j).completeqty = dtProducts.get(i).completeqty;//已打印量
                                    //清点数加减
                                    mList.get(j).nullCompleteQty = MyDoubleUtils.sub(mList.get(j).qty
                                            , MyDoubleUtils.add(mList.get(j).confirmqty, mList.get(j).completeqty));
                                    isContains = true;
                                    aogMakeModleSortTemps.add(mList.get(j));
                                }
                            }
                        } else {//按供应商
                            for (int j = 0; j < mListPP.size(); j++) {
                                // In supplier mode the same product can appear under several
                                // documents, so every matching child row is updated.
                                for (int c = 0; c < mListPP.get(j).listProds.size(); c++) {
                                    if (StringUtil.isSame(dtProducts.get(i).prodid, mListPP.get(j).listProds.get(c).prodid)
                                            && (StringUtil.isSame(dtProducts.get(i).whid, mListPP.get(j).listProds.get(c).whid))) {
                                        mListPP.get(j).listProds.get(c).qty = dtProducts.get(i).qty;//清点数 原始数量
                                        mListPP.get(j).listProds.get(c).confirmqty = dtProducts.get(i).confirmqty;//确定数量
                                        mListPP.get(j).listProds.get(c).completeqty = dtProducts.get(i).completeqty;//已打印量
                                        //清点数加减
                                        mListPP.get(j).listProds.get(c).nullCompleteQty = MyDoubleUtils.sub(mListPP.get(j).listProds.get(c).qty
                                                , MyDoubleUtils.add(mListPP.get(j).listProds.get(c).confirmqty, mListPP.get(j).listProds.get(c).completeqty));
                                        isContains = true;
                                    }
                                }
                            }
                        }
                    }
                    // If no shown row matches, the product is new to the list, so a full reload
                    // brings it in.
                    if (!isContains) { //没有找到对应数据，进行刷新处理
                        onRefresh(swipeRefreshLayout);
                    } else if (StringUtil.isSame(isByBill, "0")) {//按产品
                        // Scanned rows move to the front so the last scanned part is on top; edits
                        // keep their position.
                        if (tag != 2) {//tag 2 点增删改进来的，不用调到最前
                            mList.removeAll(aogMakeModleSortTemps);
                            mList.addAll(0, aogMakeModleSortTemps);//添加到最前
                        }
                        // The field tag, not the mode parameter, is used here, so rows that leave
                        // the current filter after the update are dropped; a null or empty result
                        // leaves mList as it was.
                        List<MakeDocnoInfoBean> listTemp = makeDocnoPresenter.setProdOrDocnoListData(isByBill, MakeDocnoInfoActivity.this.tag, makeDocnoParamtBean, mList);
                        if (listTemp != null && listTemp.size() > 0) {
                            mList.clear();
                            mList.addAll(listTemp);
                        }
                        makeDocnoInfoAdapter.notifyDataSetChanged();
                    } else {//按供应商
                        List<MakeDocnoInfoBean> listTemp = makeDocnoPresenter.setProdOrDocnoListData(isByBill, MakeDocnoInfoActivity.this.tag, makeDocnoParamtBean, mListPP);
                        if (listTemp != null && listTemp.size() > 0) {
                            mListPP.clear();
                            mListPP.addAll(listTemp);
                        }
                        makeSupplyInfoAdapter.notifyDataSetChanged();
                    }
                }
                // Runs after every successful response, even one with no products, so the header
                // and bottom totals follow each scan or edit.
                getGetUnfinishedTallyingGoodsDetailByCompanyBottom();
            }

            @Override
            public void failue(ReturnValue returnValue) {
                if (returnValue != null) {
                    ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                    // State -2 plays the over-quantity prompt ("超量"); any other failure plays the
                    // error prompt, after the server's message is shown.
                    if (returnValue.State == -2) {
                        makeDocnoPresenter.setVoice(MakeDocnoInfoActivity.this, "超量", mediaPlayer);
                    } else {
                        makeDocnoPresenter.setVoice(MakeDocnoInfoActivity.this, "错误", mediaPlayer);
                    }
                } else {
                    // With no return value at all, the generic server error string is shown and no
                    // sound plays.
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                }
            }
        });
    }


}
