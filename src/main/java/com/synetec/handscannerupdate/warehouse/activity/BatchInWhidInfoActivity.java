/*
 * Shows the detail rows of one batch stock-in/replenishment entry passed in by the previous
 * screen, and records picked quantities from hardware scans, a Bluetooth scanner, the camera, the
 * search box or a left swipe. Every reload goes through
 * getStockInActionGetBatchStockInDetailByWhid, which keeps the full response in mListTemp, copies
 * into mList only the rows that match the selected tab (tag), and refreshes the three tab
 * counters. Every pick goes through getStockInActionScanPickByBatchStockIn. On success it reorders
 * and merges rows. On failure it checks the State code and either plays a sound or opens one of
 * the presenter's shelf dialogs. Scanner listeners are registered in onResume and removed in
 * onPause, and while a presenter shelf dialog is showing, a scanned code goes to that dialog as a
 * shelf id instead of becoming a pick. loadingHandler runs the delayed refreshes, the one-time
 * speech setup and swipe picks as messages.
 */
package com.synetec.handscannerupdate.warehouse.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.adapt.BatchInWhidInfoAdapter;
import com.synetec.handscannerupdate.warehouse.bean.BatchInWhidBean;
import com.synetec.handscannerupdate.warehouse.bean.BatchInWhidInfoBean;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityCallback;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityModel;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <br>描述: 分批入库/补货，详细
 */

public class BatchInWhidInfoActivity extends BaseActivity implements View.OnClickListener, SlideCutListView.RemoveListener, AdapterView.OnItemClickListener {

    //在分批入库/补货点到一个Item传过来
    BatchInWhidBean batchInWhidBean;
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.et_editText)
    EditText etEditText;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.img_saoMaTianJia)
    ImageView imgSaoMaTianJia;
    @BindView(R.id.v_all)
    View vAll;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.v_now)
    View vNow;
    @BindView(R.id.tv_now)
    TextView tvNow;
    @BindView(R.id.v_yet)
    View vYet;
    @BindView(R.id.tv_yet)
    TextView tvYet;
    @BindView(R.id.slideCutListView)
    SlideCutListView slideCutListView;
    @BindView(R.id.lr_all)
    LinearLayout lrAll;
    @BindView(R.id.tv_allPup)
    TextView tvAllPup;
    @BindView(R.id.tv_search_top_include)
    TextView tvSearchTopInclude;
    @BindView(R.id.lr_search_top_include)
    LinearLayout lrSearchTopInclude;
    @BindView(R.id.title)
    TextView title;
    //分批入库/补货请求的Model和Presenter
    GodownActivityModel godownActivityModel;
    GodownActivityPresenter godownActivityPresenter;

    //主要显示的数据数据
    List<BatchInWhidInfoBean> mList = new ArrayList<>();
    //用于存储主要显示的数据数据的缓存
    List<BatchInWhidInfoBean> mListTemp = new ArrayList<>();
    //分批入库/补货详细适配器
    BatchInWhidInfoAdapter batchInWhidInfoAdapter;
    //用于大概信息有没有全部拣货完成提示的变量
    boolean isClick;
    //记录标题被点击的标识
    int tag;
    //全部/我的标识，默认全部
    public String mystate = "0";
    //开始时间、结束时间，从上一界面传过来
    String begintime, endtime;

    //是否首次加载
    boolean isFitst = true;
    //防止请求未返回时重复点击
    public boolean isButtonClick = true;
    //货架编辑、新增权限
    boolean isEdit, isAdd;
    //播放提示音
    MediaPlayer mediaPlayer;
    //sp存储
    SharedPreferencesHelper sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_in_whid_info);
        ButterKnife.bind(this);


        // initView and both requests dereference batchInWhidBean without a null check, so the
        // launching screen must always pass this extra; begintime and endtime are forwarded
        // unchanged to the detail and scan requests.
        batchInWhidBean = (BatchInWhidBean) getIntent().getSerializableExtra("batchInWhidBean");
        begintime = getIntent().getStringExtra("begintime");
        endtime = getIntent().getStringExtra("endtime");

        //从新获取请求的Model和Presenter
        godownActivityModel = new GodownActivityModel();
        // The presenter owns the shelf dialogs (dialogHandle and dialogNullSkidHandle). The scan
        // callbacks and onActivityResult inspect them to decide whether a scanned code is a shelf
        // id or a pick.
        godownActivityPresenter = new GodownActivityPresenter();
        //sp存储
        sp = new SharedPreferencesHelper(this);

        // initView uses the bound views, the intent values, the model, the presenter and sp, so it
        // has to run after all of them are set.
        initView();


    }


    /**
     * View 视图
     */
    public void initView() {

        title.setText(batchInWhidBean.whname);
        //出现顶部的全部、我的、图片和顶部的搜索
        rlSearch.setVisibility(View.GONE);
        tvSearchTopInclude.setVisibility(View.VISIBLE);

        rlBack.setOnClickListener(this);
        imgSaoMaTianJia.setOnClickListener(this);
        tvSearchTopInclude.setOnClickListener(this);
        tvAllPup.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvNow.setOnClickListener(this);
        tvYet.setOnClickListener(this);


        slideCutListView.setRemoveListener(this);
        slideCutListView.setOnItemClickListener(this);

        // mList is the list handed to the adapter; the code below always mutates it in place and
        // then calls notifyDataSetChanged instead of replacing it.
        batchInWhidInfoAdapter = new BatchInWhidInfoAdapter(this, mList, batchInWhidBean.state);
        slideCutListView.setAdapter(batchInWhidInfoAdapter);
        //是否点到→出现顶部的全部、我的和顶部的搜索、滑动拣货
        if (StringUtil.isSame(batchInWhidBean.state, "1")) {
            // With batch state "1" the All/Mine menu and the tab row are hidden and swipe picking
            // is disabled. The detail request also switches to tagDocno 2, which lists every row
            // without tab filtering, and both scanner callbacks ignore scans.
            lrSearchTopInclude.setVisibility(View.GONE);
            lrAll.setVisibility(View.GONE);
            slideCutListView.setOnTouch(false);
        } else {
            slideCutListView.setOnTouch(true);
        }


        //点输入框下面的搜索按钮或手机上的搜索按钮，进行搜索
        BaseActivity.editSearchKey(this, etEditText, new BaseResult() {
            @Override
            public void sucess(Object obj) {
                // A search from the keyboard sends an empty quantity and isScanPass "0"; a zero
                // quantity only moves the matching rows to the top of the list.
                getStockInActionScanPickByBatchStockIn("", "", "", "", "0", null);
            }

            @Override
            public void failue() {

            }
        });

        //默认显示“未处理”
        setTitleOnClick(1);


        //再次判断是否有货架编辑、新增权限
        getStkidSucess();


    }


    @Override
    protected void onResume() {
        super.onResume();

        // Re-registered on every resume because onPause unregisters it, so only the screen in
        // front receives hardware scans.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String scanresult, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                //已点检的不响应扫码
                if (!StringUtil.isSame(batchInWhidBean.state, "1")) {
                    // While the presenter's "no shelf area" dialog or its shelf-verification
                    // dialog is open, the scanned code is turned into a shelf id for that dialog
                    // and no pick request is sent.
                    if (godownActivityPresenter.dialogNullSkidHandle != null && godownActivityPresenter.dialogNullSkidHandle.isShowing() && !isFinishing()) {//上架库区对话框显示时，扫码值作为货架
                        godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(scanresult));
                    } else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing() && !isFinishing()) {//货架验证对话框显示时，扫码值作为货架
                        godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(scanresult));
                    } else {
                        etEditText.setText(scanresult);
                        // The scan request reads its search term from etEditText, so the code is
                        // written into the box first; quantity "1" with isScanPass "1" counts one
                        // unit.
                        getStockInActionScanPickByBatchStockIn("", "", "1", "", "1", null);
                    }
                }
            }
        });
        //设置蓝牙设备接口
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            // The Bluetooth scanner path uses exactly the same routing as the broadcast scanner
            // above, so both input sources behave the same way.
            @Override
            public void bleSucessBarcode(String scanStr, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                //已点检的不响应扫码
                if (!StringUtil.isSame(batchInWhidBean.state, "1")) {
                    if (godownActivityPresenter.dialogNullSkidHandle != null && godownActivityPresenter.dialogNullSkidHandle.isShowing() && !isFinishing()) {//上架库区对话框显示时，扫码值作为货架
                        godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(scanStr));
                    } else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing() && !isFinishing()) {//货架验证对话框显示时，扫码值作为货架
                        godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(scanStr));
                    } else {
                        etEditText.setText(scanStr);
                        getStockInActionScanPickByBatchStockIn("", "", "1", "", "1", null);
                    }
                }
            }

            @Override
            public void bleSucess() {
            }


            @Override
            public void failue() {

            }
        });

        // Each resume reloads the detail list with isRef false, so an empty result never closes
        // the screen from here.
        if (!StringUtil.isSame(batchInWhidBean.state, "1")) {
            getStockInActionGetBatchStockInDetailByWhid(false);
        } else {
            getStockInActionGetBatchStockInDetailByWhid(false);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        //注销扫码
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        // Clearing both listeners keeps scans from reaching this screen while another activity is
        // in front; onResume sets them again.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_saoMaTianJia://点cmera
                // The counter lets the capture screen open only on the first onHasPermission call,
                // even if the permission listener fires more than once.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(BatchInWhidInfoActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            // Request code 99 is handled in onActivityResult, which sends the
                            // returned code through the same scan request as a hardware scan.
                            startActivityForResult(intent, 99);
                        }
                    }
                });
                break;
            case R.id.tv_search_top_include://点搜索
                getStockInActionScanPickByBatchStockIn("", "", "", "", "0", null);
                break;
            case com.mj_library.R.id.rl_back: //点关闭
                // back(true) closes the screen at once only if no scan response has arrived yet;
                // otherwise the completion prompt decides.
                back(true);
                break;
            case R.id.tv_allPup://全部、我的
                final List listPupop = new ArrayList();
                listPupop.add("全部");
                listPupop.add("我的");
                // Position 0 ("All") sets mystate "0" and position 1 ("Mine") sets "1". mystate is
                // sent with both the detail request and the scan request.
                SelectPicPopupWindow04 menuWindow = new SelectPicPopupWindow04(this, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        tvAllPup.setText(listPupop.get(position).toString());
                        if (position == 0) {
                            mystate = "0";
                        } else {
                            mystate = "1";
                        }
                        // The reload keeps the current tab in tag, so the new rows are filtered
                        // the same way as before.
                        getStockInActionGetBatchStockInDetailByWhid(false);
                    }

                    @Override
                    public void failue() {
                    }
                });
                menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_all://未处理
                // isButtonClick goes back to true only inside the detail-request callbacks, so a
                // second tab tap before the reply shows a toast instead of sending another
                // request.
                if (isButtonClick) {
                    isButtonClick = false;
                    setTitleOnClick(1);
                } else {
                    ToastUtil.showmToast(BatchInWhidInfoActivity.this, "请求太快啦，正在玩命请求数据哦！");
                }
                break;
            case R.id.tv_now://拣货中
                if (isButtonClick) {
                    isButtonClick = false;
                    setTitleOnClick(2);
                } else {
                    ToastUtil.showmToast(BatchInWhidInfoActivity.this, "请求太快啦，正在玩命请求数据哦！");
                }
                break;
            case R.id.tv_yet://已完成
                if (isButtonClick) {
                    isButtonClick = false;
                    setTitleOnClick(3);
                } else {
                    ToastUtil.showmToast(BatchInWhidInfoActivity.this, "请求太快啦，正在玩命请求数据哦！");
                }
                break;
        }
    }

    /**
     * 点返回
     */
    @Override
    public void onBackPressed() {
        back(true);
    }

    /**
     * 点返回
     */
    private void back(boolean isReturn) {
        // isClick becomes true only after a scan response, so with nothing scanned the back button
        // simply finishes. back(false), called after each scan, always goes to the presenter's
        // completion check.
        if (!isClick && isReturn) {
            finish();
        } else {//提示是否全部拣货完成，根据回调结果关闭或刷新
            // The presenter receives the full unfiltered list mListTemp, not the tab-filtered
            // mList, so its all-picked check covers every row.
            godownActivityPresenter.isShowAllPick(BatchInWhidInfoActivity.this, isReturn, mListTemp, new GodownActivityCallback.IConfirmEndPickByBatchStockInClickCallback() {
                @Override
                public void clickTag(int clickTag) {//1：关闭 2：刷新，数据为空时关闭 其他：刷新
                    if (clickTag == 1) {
                        finish();
                    } else if (clickTag == 2) {
                        // isRef true makes the reload close the screen when the server returns no
                        // rows.
                        getStockInActionGetBatchStockInDetailByWhid(true);
                    } else {
                        getStockInActionGetBatchStockInDetailByWhid(false);
                    }
                }
            });
        }
    }


    /**
     * 记录标题被点击的标识
     *
     * @param staus
     */
    public void setTitleOnClick(int staus) {
        // tag is read by the detail callback and by the scan merge to pick the filter: 1
        // unprocessed, 2 picking, any other value finished.
        tag = staus;
        tvAll.setTextColor(getResources().getColor(R.color.color_black));
        tvNow.setTextColor(getResources().getColor(R.color.color_black));
        tvYet.setTextColor(getResources().getColor(R.color.color_black));
        vAll.setVisibility(View.INVISIBLE);
        vNow.setVisibility(View.INVISIBLE);
        vYet.setVisibility(View.INVISIBLE);
        switch (staus) {
            case 1://未处理
                tvAll.setTextColor(getResources().getColor(R.color.color_juse));
                vAll.setVisibility(View.VISIBLE);
                break;
            case 2://拣货中
                tvNow.setTextColor(getResources().getColor(R.color.color_juse));
                vNow.setVisibility(View.VISIBLE);
                break;
            case 3://已完成
                tvYet.setTextColor(getResources().getColor(R.color.color_juse));
                vYet.setVisibility(View.VISIBLE);
                break;
        }
        //分批入库/补货请求的网络请求
        getStockInActionGetBatchStockInDetailByWhid(false);
    }


    /**
     * 分批入库/补货请求的网络请求
     */
    public void getStockInActionGetBatchStockInDetailByWhid(final boolean isRef) {
        // Batch state "1" sends tagDocno 2 and shows the rows unfiltered; any other state sends 1
        // and applies the tab filter below.
        final int tagDocno;
        if (StringUtil.isSame(batchInWhidBean.state, "1")) {
            tagDocno = 2;
        } else {
            tagDocno = 1;
        }
        //分批入库/补货请求的网络请求
        godownActivityModel.getStockInActionGetBatchStockInDetailByWhid(BatchInWhidInfoActivity.this, tagDocno, batchInWhidBean.id, mystate, "", batchInWhidBean.whid, begintime, endtime, new GodownActivityCallback.IGetBatchProdInfoCallback() {
            @Override
            public void getBatchProds(List<BatchInWhidInfoBean> batchInWhidInfoBeans) {
                // The speech engine is initialised once, 500 ms after the first reply of either
                // kind, through message 1 of loadingHandler.
                if (isFitst) {
                    loadingHandler.sendEmptyMessageDelayed(1, 500);
                }
                isFitst = false;
                dismissLoadDialog();
                // Re-enables the tab buttons that onClick disabled while this request was running.
                isButtonClick = true;


                // mListTemp always holds the whole reply; the counters, the completion check and
                // the auto-close test all use it, while mList holds only the visible rows.
                mListTemp.clear();
                mListTemp.addAll(batchInWhidInfoBeans);
                mList.clear();
                if (tagDocno == 2) {//等于2，就按点检显示
                    mList.addAll(mListTemp);
                } else {//等于1，就按分批回库显示
                    // For example, rows with pickqtytemp/qty of 0/5, 3/5 and 5/5 give: tab 1 shows
                    // the first two rows, tab 2 shows only 3/5 because its picked amount is above
                    // zero, and tab 3 shows only 5/5.
                    for (int i = 0; i < mListTemp.size(); i++) {
                        if (tag == 1) {
                            if (MyIntegerUtils.parseDouble(mListTemp.get(i).pickqtytemp) != MyIntegerUtils.parseDouble(mListTemp.get(i).qty)) {
                                mList.add(mListTemp.get(i));
                            }
                        } else if (tag == 2) {//拣货中
                            if (MyIntegerUtils.parseDouble(mListTemp.get(i).pickqtytemp) != MyIntegerUtils.parseDouble(mListTemp.get(i).qty) && MyIntegerUtils.parseDouble(mListTemp.get(i).pickqtytemp) > 0) {
                                mList.add(mListTemp.get(i));
                            }
                        } else {//已完成
                            if (MyIntegerUtils.parseDouble(mListTemp.get(i).pickqtytemp) == MyIntegerUtils.parseDouble(mListTemp.get(i).qty)) {
                                mList.add(mListTemp.get(i));
                            }
                        }
                    }

                }


                // The counters are rebuilt from mListTemp, so they stay correct whichever tab is
                // selected.
                batchInWhidInfoAdapter.notifyDataSetChanged();
                setAllOrNowOrYetTV();
                // When a refresh asked for by the completion prompt (isRef true) comes back with
                // no rows at all, the batch is done and the screen closes.
                if (mListTemp.size() == 0 && isRef) {//刷新后没有数据则自动关闭
                    finish();
                }
            }


            @Override
            public void failueBatchProds() {
                if (isFitst) {
                    loadingHandler.sendEmptyMessageDelayed(1, 500);
                }
                isFitst = false;
                dismissLoadDialog();
                isButtonClick = true;


                // On failure both lists are emptied, so the screen shows no rows rather than stale
                // data.
                mList.clear();
                mListTemp.clear();
                batchInWhidInfoAdapter.notifyDataSetChanged();
                // mListTemp was just cleared, so a failed refresh with isRef true always closes
                // the screen.
                if (mListTemp.size() == 0 && isRef) {//刷新后没有数据则自动关闭
                    finish();
                }

            }
        });

    }


    /**
     * 再次判断是否有货架编辑、新增权限
     */
    public void getStkidSucess() {
        // Full shelf rights give both edit and add. Only when that check fails is the second
        // rights call made, which grants add alone. If both fail, the -3 reply below shows a "no
        // permission" toast instead of the new-shelf dialog.
        BaseActivity.checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_panOrHuo_module_code), getResources().getString(R.string.popedom_code_huo), new CheckTight() {
            @Override
            public void sucess(String success) {
                isEdit = true;
                isAdd = true;
            }

            @Override
            public void failure(String message) {
                getProductsActionGetUserRights(BatchInWhidInfoActivity.this, mUser, new CheckTight() {
                    @Override
                    public void sucess(String success) {
                        isEdit = false;
                        isAdd = true;
                    }

                    @Override
                    public void failure(String message) {
                        isEdit = false;
                        isAdd = false;
                    }
                });
            }
        });
    }


    /**
     * 扫码/手动查询请求网络返回
     */
    public void getStockInActionScanPickByBatchStockIn(final String id, final String mid, final String qty, final String prodcode, final String isScanPass, String checkedStkid) {
        // The search term is the current text of etEditText. The id, mid and qty arguments are
        // empty for a search or scan and filled for a swipe or a shelf-dialog resend. A null
        // checkedStkid means the shelf has not been verified yet.
        godownActivityModel.getStockInActionScanPickByBatchStockIn(BatchInWhidInfoActivity.this, mystate, batchInWhidBean.whid, begintime, endtime, etEditText.getText().toString(), id, mid, qty, prodcode, isScanPass, checkedStkid, new GodownActivityCallback.IScanBatchProdInfoCallback() {
            @Override
            public void getScanBatchProds(final List<BatchInWhidInfoBean> batchInWhidInfoBeans) {
                // An empty reply still reaches isClick = true below, so a later back press goes
                // through the completion prompt.
                if (batchInWhidInfoBeans == null || batchInWhidInfoBeans.size() == 0) {
                    ToastUtil.showmToast(BatchInWhidInfoActivity.this, "未获取到相关配件信息");
                } else {
                    // A quantity that parses to zero means a search: matching rows are moved to
                    // the front without changing any quantities, voice or completion state.
                    if (MyIntegerUtils.parseDouble(qty) == 0) {//搜索显示在最上面不需要请求逻辑直接移动
                        List<BatchInWhidInfoBean> listTemp = new ArrayList<>();
                        for (int i = 0; i < batchInWhidInfoBeans.size(); i++) {//把搜索到的配件移到最前面
                            for (int j = 0; j < mList.size(); j++) {
                                if (StringUtil.isSame(batchInWhidInfoBeans.get(i).id, mList.get(j).id)) {
                                    listTemp.add(mList.get(j));
                                }
                            }
                        }
                        // removeAll and then addAll(0, …) moves the matches to the front in reply
                        // order. For example, mList [A, B, C] with replies [C, A] becomes [C, A,
                        // B].
                        mList.removeAll(listTemp);
                        mList.addAll(0, listTemp);
                        listTemp.clear();
                        ToastUtil.showToast("搜索成功，已把相关配件移动到最顶端！");
                    } else {//扫码过有逻辑判断

                        // The shelf check runs only for a positive quantity, when the stored
                        // setting appStkInCheckStkId is "1", and when this detail differs from the
                        // last one stored in btOldDetailStr. So after one verification, repeated
                        // scans of the same detail skip the dialog.
                        if (batchInWhidInfoBeans != null && batchInWhidInfoBeans.size() != 0 && StringUtil.isSame(sp.getString("appStkInCheckStkId"),"1") && !StringUtil.isSame(sp.getString("btOldDetailStr"), batchInWhidInfoBeans.get(0).id) && MyIntegerUtils.parseDouble(qty) > 0) {
                            godownActivityModel.getStkBalanceGetStkBalanceDetail(BatchInWhidInfoActivity.this, batchInWhidInfoBeans.get(0).whid, batchInWhidInfoBeans.get(0).prodid, new GodownActivityCallback.IStkBalanceCallback() {
                                @Override
                                public void getStkBalanceNum(String stkBalanceNum) {//获取到库存数量
                                    // The dialog shows confirmQty plus one, the count including
                                    // this scan. A request with quantity -1 is then sent for the
                                    // same detail. Once the dialog succeeds, showIsStkidDialog
                                    // resends the original quantity with checkedStkid "1".
                                    showIsStkidDialog(batchInWhidInfoBeans.get(0).prodid, batchInWhidInfoBeans.get(0).whid, batchInWhidInfoBeans.get(0).prodcode, batchInWhidInfoBeans.get(0).vendorid, batchInWhidInfoBeans.get(0).stkid, batchInWhidInfoBeans.get(0).id, batchInWhidInfoBeans.get(0).prodname, batchInWhidInfoBeans.get(0).drowingno, batchInWhidInfoBeans.get(0).fitcar, batchInWhidInfoBeans.get(0).prodarea, batchInWhidInfoBeans.get(0).spec, batchInWhidInfoBeans.get(0).featurecodes, batchInWhidInfoBeans.get(0).brandname, stkBalanceNum, MyDoubleUtils.add(batchInWhidInfoBeans.get(0).confirmQty, "1"), id, mid, qty, prodcode, isScanPass);
                                    //以数量-1再次请求
                                    getStockInActionScanPickByBatchStockIn(batchInWhidInfoBeans.get(0).id, batchInWhidInfoBeans.get(0).mid, "-1", prodcode, isScanPass, checkedStkid);
                                }

                                @Override
                                public void failue() {
                                    // If the stock-balance lookup fails, the dialog still opens,
                                    // with an empty stock figure, followed by the same -1 request.
                                    showIsStkidDialog(batchInWhidInfoBeans.get(0).prodid, batchInWhidInfoBeans.get(0).whid, batchInWhidInfoBeans.get(0).prodcode, batchInWhidInfoBeans.get(0).vendorid, batchInWhidInfoBeans.get(0).stkid, batchInWhidInfoBeans.get(0).id, batchInWhidInfoBeans.get(0).prodname, batchInWhidInfoBeans.get(0).drowingno, batchInWhidInfoBeans.get(0).fitcar, batchInWhidInfoBeans.get(0).prodarea, batchInWhidInfoBeans.get(0).spec, batchInWhidInfoBeans.get(0).featurecodes, batchInWhidInfoBeans.get(0).brandname, "", MyDoubleUtils.add(batchInWhidInfoBeans.get(0).confirmQty, "1"), id, mid, qty, prodcode, isScanPass);
                                    //以数量-1再次请求
                                    getStockInActionScanPickByBatchStockIn(batchInWhidInfoBeans.get(0).id, batchInWhidInfoBeans.get(0).mid, "-1", prodcode, isScanPass, checkedStkid);
                                }
                            });
                            // Returning here skips the list refresh, the completion check and
                            // isClick; those follow from the resend after the dialog.
                            return;
                        } else {

                            // The scanned rows go to the front exactly as in the search branch,
                            // and then quantities are merged.
                            List<BatchInWhidInfoBean> listTemp = new ArrayList<>();
                            for (int i = 0; i < batchInWhidInfoBeans.size(); i++) {//把扫到的配件移到最前面
                                for (int j = 0; j < mList.size(); j++) {
                                    if (StringUtil.isSame(batchInWhidInfoBeans.get(i).id, mList.get(j).id)) {
                                        listTemp.add(mList.get(j));
                                    }
                                }
                            }
                            mList.removeAll(listTemp);
                            mList.addAll(0, listTemp);
                            listTemp.clear();
                            // Only rows whose id equals the first reply bean's id get that bean's
                            // mypickqty and pickqtytemp. Each row is then checked against the
                            // current tab. For example, on tab 1 a row going from 4/5 to 5/5 drops
                            // out of the visible list.
                            for (int i = 0; i < mList.size(); i++) {
                                if (StringUtil.isSame(mList.get(i).id, batchInWhidInfoBeans.get(0).id)) {
                                    mList.get(i).mypickqty = batchInWhidInfoBeans.get(0).mypickqty;
                                    mList.get(i).pickqtytemp = batchInWhidInfoBeans.get(0).pickqtytemp;
                                }


                                //按当前标签过滤
                                if (tag == 1) {
                                    if (MyIntegerUtils.parseDouble(mList.get(i).pickqtytemp) != MyIntegerUtils.parseDouble(mList.get(i).qty)) {
                                        listTemp.add(mList.get(i));
                                    }
                                } else if (tag == 2) {//拣货中
                                    if (MyIntegerUtils.parseDouble(mList.get(i).pickqtytemp) != MyIntegerUtils.parseDouble(mList.get(i).qty) && MyIntegerUtils.parseDouble(mList.get(i).pickqtytemp) > 0) {
                                        listTemp.add(mList.get(i));
                                    }
                                } else {//已完成
                                    if (MyIntegerUtils.parseDouble(mList.get(i).pickqtytemp) == MyIntegerUtils.parseDouble(mList.get(i).qty)) {
                                        listTemp.add(mList.get(i));
                                    }
                                }


                            }
                            // mList is refilled in place from the filtered copy so the adapter
                            // keeps the same list.
                            mList.clear();
                            mList.addAll(listTemp);

                            //播放声音
                            if (MyIntegerUtils.parseDouble(qty) == 1) {
                                setVoice("加" + qty);
                            } else {
                                if (!StringUtil.isSame(sp.getString("appStkInCheckStkId"),"1")) {
                                    setVoice("完成");
                                }
                            }
                        }

                    }

                    // back(false) always opens the presenter's completion prompt, which may close
                    // the screen or reload depending on the user's choice.
                    batchInWhidInfoAdapter.notifyDataSetChanged();
                    setAllOrNowOrYetTV();
                    //检查是否全部拣货完成
                    back(false);
                }
                // Any reply reaching this point, including an empty one, marks the session as
                // scanned, so back presses from now on go through the completion prompt.
                isClick = true;

            }


            @Override
            public void faiuleScanBatch(ReturnValue resultBeanList) {
                // A null reply does nothing. States -3 and -4 get no toast because each opens its
                // own dialog; every other state shows the server message.
                if (resultBeanList != null) {
                    if (resultBeanList.State != -3 && resultBeanList.State != -4) {
                        ToastUtil.showToast(BatchInWhidInfoActivity.this, resultBeanList.Message);
                    }

                    // -2 means the quantity is more than allowed and plays the over-quantity
                    // sound.
                    if (resultBeanList.State == -2) {// -2: 超量
                        setVoice("超量");
                    } else if (resultBeanList.State == -3) {// -3: 未获取到配件上架库区

                        //弹出手动新增上架库区对话框
                        List<Map<String, Object>> listDetails = resultBeanList.getDataTableFieldValue("dtDetail");
                        // For -3 the product to shelve is read from the first row of the dtDetail
                        // table; missing values are passed as empty strings.
                        if (listDetails == null || listDetails.size() == 0) {
                            ToastUtil.showToast("获取没有上架的配件信息出错！");
                        } else {
                            Map<String,Object> mapTem=listDetails.get(0);
                            if (isEdit || isAdd) {
                                // After the user saves a new shelf, message 0 reloads the detail
                                // list 900 ms later instead of immediately.
                                godownActivityPresenter.showNullSkidDialog(BatchInWhidInfoActivity.this, mapTem.get("whid")!=null?mapTem.get("whid").toString():"", mapTem.get("prodid")!=null?mapTem.get("prodid").toString():"", mapTem.get("vendorid")!=null?mapTem.get("vendorid").toString():"", new GodownActivityCallback.IStkIdForEditCallback() {
                                    @Override
                                    public void editStkidSucess(String stkid) {
                                        //延迟刷新列表
                                        loadingHandler.sendEmptyMessageDelayed(0, 900);
                                    }
                                });
                            } else {
                                ToastUtil.showToast("没有货架新增或修改的权限！");
                            }
                        }
                    } else if (resultBeanList.State == -4) {//-4: 需要验证货架位

                        // -4 means the shelf must be verified first. The server sends the product
                        // and detail fields that the verification dialog needs.
                        String prodid = resultBeanList.getDataFieldValue("prodId");
                        String whid = resultBeanList.getDataFieldValue("whId");
                        String prodCode = resultBeanList.getDataFieldValue("prodCode");
                        String vendorid = resultBeanList.getDataFieldValue("vendorid");
                        String stkid = resultBeanList.getDataFieldValue("stkid");
                        String detailid = resultBeanList.getDataFieldValue("detailid");
                        resultBeanList.getDataFieldValue("doctype");
                        resultBeanList.getDataFieldValue("docno");
                        resultBeanList.getDataFieldValue("docid");
                        String prodname = resultBeanList.getDataFieldValue("prodname");
                        String drowingno = resultBeanList.getDataFieldValue("drowingno");
                        String fitcar = resultBeanList.getDataFieldValue("fitcar");
                        String prodarea = resultBeanList.getDataFieldValue("prodarea");
                        String spec = resultBeanList.getDataFieldValue("spec");
                        String featurecodes = resultBeanList.getDataFieldValue("featurecodes");
                        String brandname = resultBeanList.getDataFieldValue("brandname");
                        String fqty = resultBeanList.getDataFieldValue("fqty");
                        String confirmQty = resultBeanList.getDataFieldValue("confirmQty");

                        // Storing the detail id here lets the next scan of the same detail pass
                        // the setting-based shelf check in the success branch.
                        sp.putString("btOldDetailStr", detailid);
                        showIsStkidDialog(prodid, whid, prodCode, vendorid, stkid, detailid, prodname, drowingno, fitcar, prodarea, spec, featurecodes, brandname, fqty, confirmQty, id, mid, qty, prodcode, isScanPass);


                    } else {//其他错误
                        setVoice("错误");

                    }
                }

            }

        });
    }


    /**
     * 库存判断库区对话框
     *
     * @param prodId
     * @param whId
     * @param prodCode
     * @param vendorid
     * @param stkid
     * @param detailid
     * @param prodname
     * @param drowingno
     * @param fitcar
     * @param prodarea
     * @param spec
     * @param featurecodes
     * @param brandname
     * @param stkBalanceNum
     * @param qty
     */
    public void showIsStkidDialog(String prodId, String
            whId, String prodCode, String vendorid,
                                  String stkid, final String detailid, String prodname,
                                  String drowingno, String fitcar, String prodarea, String spec,
                                  String featurecodes, String brandname, String stkBalanceNum,
                                  String qty, final String id, final String mid, final String
                                          qtyOne, final String prodcodeOne, final String isScanPass) {

        // Without a product id the dialog cannot be filled in, so only a toast is shown.
        if (!StringUtil.isEmpty(prodId)) {
            godownActivityPresenter.showIsStkidDialog(BatchInWhidInfoActivity.this, detailid, prodId, whId, prodCode, vendorid, stkid, prodname, drowingno, spec, featurecodes, prodarea, fitcar, brandname, stkBalanceNum, qty, new GodownActivityCallback.IisStkidSucess() {
                @Override
                public void sucess(String isStkid) {
                    // After a successful verification, the code waits 300 ms, remembers the detail
                    // id and resends the original request with checkedStkid "1", marking the shelf
                    // as verified.
                    try {
                        new Thread();
                        Thread.sleep(300);
                        sp.putString("btOldDetailStr", detailid);
                        getStockInActionScanPickByBatchStockIn(id, mid, qtyOne, prodcodeOne, isScanPass, "1");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failue(int layer) {
                    // Only layer 1 of the failure callback plays the mismatch message; other
                    // layers stay silent.
                    if (layer == 1) {
                        setVoice("当前货架位与实际货架位不一致，验证失败。");
                    }

                }
            }, new GodownActivityCallback.IEditStkidSucess() {
                @Override
                public void sucess(String editStkidStr) {
                    // If the detail is in the visible list, its shelf id is updated in place and
                    // the method returns. The delayed reload and the resend below run only when
                    // the detail is not in mList.
                    for (int i = 0; i < mList.size(); i++) {
                        if (StringUtil.isSame(mList.get(i).id, detailid)) {
                            mList.get(i).stkid = editStkidStr;
                            batchInWhidInfoAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    //延迟刷新列表
                    loadingHandler.sendEmptyMessageDelayed(0, 900);
                    sp.putString("btOldDetailStr", detailid);
                    getStockInActionScanPickByBatchStockIn(id, mid, qtyOne, prodcodeOne, isScanPass, "1");
                }

                @Override
                public void failue() {

                }
            });
        } else {
            ToastUtil.showToast("获取没有上架的配件信息出错！");
        }
    }


    /**
     * 设置大概显示多少数据的信息
     */
    public void setAllOrNowOrYetTV() {
        // Counts come from mListTemp, not mList, and are built with the string-based add. A row
        // with pickqtytemp equal to qty counts as finished; otherwise it counts as unprocessed,
        // and also as picking when its picked amount is above zero. So every picking row is also
        // unprocessed, matching the tab filters.
        String allTV = "0";
        String nowTV = "0";
        String yetTV = "0";
        for (int i = 0; i < mListTemp.size(); i++) {
            //未处理
            if (MyIntegerUtils.parseDouble(mListTemp.get(i).pickqtytemp) != MyIntegerUtils.parseDouble(mListTemp.get(i).qty)) {
                // Rows whose picked amount differs from their quantity count as unprocessed.
                allTV = MyDoubleUtils.add(allTV, "1");
            }
            //已完成
            if (MyIntegerUtils.parseDouble(mListTemp.get(i).pickqtytemp) == MyIntegerUtils.parseDouble(mListTemp.get(i).qty)) {
                // Rows whose picked amount equals their quantity count as finished.
                yetTV = MyDoubleUtils.add(yetTV, "1");
            } else if (MyIntegerUtils.parseDouble(mListTemp.get(i).pickqtytemp) > 0) {//拣货中
                // Rows that are not finished but have some amount picked count as picking.
                nowTV = MyDoubleUtils.add(nowTV, "1");
            }
        }
        // For rows 0/5, 3/5 and 5/5 the labels read unprocessed 2, picking 1 and finished 1.
        tvAll.setText("未处理[" + allTV + "]");
        tvNow.setText("拣货中[" + nowTV + "]");
        tvYet.setText("已完成[" + yetTV + "]");

    }

    /**
     * 滑动列表项，向左滑动时拣货
     *
     * @param direction
     * @param position
     */
    @Override
    public void removeItem(SlideCutListView.RemoveDirection direction, int position) {
        // Only a left swipe picks. It posts message 2 with the row position instead of calling the
        // request directly; other directions are ignored.
        switch (direction) {
            case LEFT:
                Message msg = loadingHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putInt("position", position);
                msg.setData(b);

                msg.what = 2;
                loadingHandler.sendMessage(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 等待处理方式
     */
    Handler loadingHandler = new Handler() {
        // What 0 reloads the list, what 1 initialises speech once after the first load, and what 2
        // runs a swipe pick for the position stored in the bundle.
        public void handleMessage(android.os.Message msg) {
            Bundle b;
            switch (msg.what) {
                case 0:
                    //刷新列表
                    getStockInActionGetBatchStockInDetailByWhid(false);
                    break;
                case 1:
                    setBaiDuInstence();
                break;
                case 2:
                    b = msg.getData();
                    final int position = b.getInt("position");
                    // The position refers to mList, the tab-filtered list on screen, not to
                    // mListTemp.
                    final BatchInWhidInfoBean batchInWhidInfoBean = mList.get(position);
                    String qty;
                    // A swipe acts as a toggle. With mypickqty "3" it sends "-3" to undo this
                    // user's picks; with nothing picked yet it sends the row's full quantity.
                    // isScanPass "0" and a null shelf id are used.
                    if (MyIntegerUtils.parseDouble(batchInWhidInfoBean.mypickqty) > 0) {//已拣过则撤销我的拣货数量
                        qty = "-" + batchInWhidInfoBean.mypickqty;
                    } else {//否则拣全部数量
                        qty = batchInWhidInfoBean.qty;
                    }

                    getStockInActionScanPickByBatchStockIn(batchInWhidInfoBean.id, batchInWhidInfoBean.mid, qty, batchInWhidInfoBean.prodcode, "0", null);


                    break;
            }
        }
    };


    /**
     * 点配件跳转到配件详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opening the part details requires the browse right. If that is refused, the reply is
        // parsed as ReturnValue for its message, and the generic server error is shown if parsing
        // gives null.
        final BatchInWhidInfoBean batchInWhidInfoBean = mList.get(position);
        BaseActivity.checkUpdataMobileRight(BatchInWhidInfoActivity.this, mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
            @Override
            public void sucess(String success) {
                Intent intent = new Intent(BatchInWhidInfoActivity.this, PartsDetailsActivity.class);
                String code = batchInWhidInfoBean.prodcode;
                String prodId = batchInWhidInfoBean.prodid;
                intent.putExtra("code", code);
                intent.putExtra("id", prodId);
                startActivity(intent);

            }

            @Override
            public void failure(String message) {
                // The failure text is expected to be a JSON ReturnValue.
                ReturnValue person = GsonUtil.getPerson(message, ReturnValue.class);
                if (person != null) {
                    ToastUtil.showToast(BatchInWhidInfoActivity.this, person.Message);
                } else {
                    ToastUtil.showToast(BatchInWhidInfoActivity.this, getString(R.string.server_error));
                }
            }
        });


    }


    /**
     * 初始化语音播报
     */
    public void setBaiDuInstence() {
        try {
            // API 21 and above use SpeechUtils and older devices use BaiduSpeakUtils. setVoice and
            // onDestroy make the same version split.
            if (Build.VERSION.SDK_INT >= 21) {
                SpeechUtils.getInstance().initTTs(this);
            } else {
                BaiduSpeakUtils.getInstence().initTTs();
            }

        } catch (Exception e) {

        }
    }


    /**
     * 播放声音
     *
     * @param str
     */
    public void setVoice(String str) {
        // On API 21 and above, and for users whose rentid is neither listed value, all text goes
        // to SpeechUtils. Otherwise known phrases play bundled sounds and anything else goes to
        // BaiduSpeakUtils.
        if (Build.VERSION.SDK_INT >= 21 && !StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079") && !StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")) {
            SpeechUtils.getInstance().speakText(str);
        } else {
            switch (str) {
                // ,"超量","加一","完成","错误"
                case "超量":
                    // A single MediaPlayer field is reused: the previous player is released before
                    // a new one is created for this sound, so only one player is held at a time.
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(BatchInWhidInfoActivity.this, R.raw.beep);
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(BatchInWhidInfoActivity.this, R.raw.beep);
                    }
                    mediaPlayer.setLooping(false);
                    mediaPlayer.start();
                    break;
                case "加一":
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(BatchInWhidInfoActivity.this, R.raw.jiayi);
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(BatchInWhidInfoActivity.this, R.raw.jiayi);
                    }
                    mediaPlayer.setLooping(false);
                    mediaPlayer.start();
                    break;
                case "完成":
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(BatchInWhidInfoActivity.this, R.raw.wancheng);
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(BatchInWhidInfoActivity.this, R.raw.wancheng);
                    }
                    mediaPlayer.setLooping(false);
                    mediaPlayer.start();
                    break;
                case "错误":
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(BatchInWhidInfoActivity.this, R.raw.cuowu);
                    } else {
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(BatchInWhidInfoActivity.this, R.raw.cuowu);
                    }
                    mediaPlayer.setLooping(false);
                    mediaPlayer.start();
                    break;
                default:
                    // Strings with no bundled sound, such as the shelf-mismatch message, are
                    // spoken by BaiduSpeakUtils.
                    BaiduSpeakUtils.getInstence().speak(str);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Exceptions while releasing the player or the speech engine are swallowed, so
        // super.onDestroy still runs.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (Build.VERSION.SDK_INT >= 21) {
                SpeechUtils.getInstance().onDestroy();
            } else {
                BaiduSpeakUtils.getInstence().onDestroy();
            }
        } catch (Exception e) {

        }
        super.onDestroy();


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 comes from the camera button. The returned code follows the same path as a
        // hardware scan, with quantity "1" and isScanPass "1".
        if (requestCode == 99 && resultCode == RESULT_OK) {/*扫码返回的配件*/
            String scanresult = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(scanresult)) {
                etEditText.setText(scanresult);
                getStockInActionScanPickByBatchStockIn("", "", "1", "", "1", null);
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 200 && resultCode == RESULT_OK) {/*上架库区对话框扫码返回*/
            // Request codes 200 and 499 carry camera scans for the presenter's new-shelf and
            // shelf-verification dialogs. The code is applied only if that dialog is still
            // showing.
            String scanresult = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(scanresult)) {
                if (godownActivityPresenter.dialogNullSkidHandle != null && godownActivityPresenter.dialogNullSkidHandle.isShowing() && !isFinishing()) {
                    godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(scanresult));
                }
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 499 && resultCode == RESULT_OK) {/*货架验证对话框扫码返回*/
            // Request 499 feeds the shelf-verification dialog (dialogHandle), in the same way as
            // request 200 feeds the new-shelf dialog.
            String scanresult = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(scanresult)) {
                if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing() && !isFinishing()) {
                    godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(scanresult));
                }
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        }

    }


}
