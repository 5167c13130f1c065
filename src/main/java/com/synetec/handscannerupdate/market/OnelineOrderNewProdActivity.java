/*
 * Shows a paged, searchable and sortable list of parts (配件) that is fetched from the ERP server
 * ten rows at a time and fed into a ShopProduceAdapt backed by the shared mList. Every reload goes
 * through onRefresh or onLoadMore, which set pageIndex and call getProductList. That method builds
 * the request from the current sort (orderint), the search box text or the saved advanced-search
 * criteria (map plus dynamicModles), and the page. GetProductListener then either replaces or
 * appends rows and stops the list's refresh and load-more states. Child screens (details, add,
 * advanced search, photo recognition) are started for a result, and onActivityResult decides which
 * of them trigger a fresh first-page load.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.ShopProduceAdapt;
import com.synetec.handscanner.manage.ui.AddShopProduceActivity;
import com.synetec.handscanner.manage.ui.photographupdate.PhotoRecognitionActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, pull-to-refresh and row-click listener, so onClick, onRefresh/onLoadMore
 * and onItemClick all share the same fields and reload path.
 */
public class OnelineOrderNewProdActivity extends BaseActivity
implements
    View.OnClickListener,
    XListView.IXListViewListener,
    AdapterView.OnItemClickListener {
    /**
     * Only imgVoice-style voice widgets are declared here; the speech helper in onResume receives
     * the whole root view rather than these fields.
     */
    ImageView imgVoice, mVoiceAnimImage1, mVoiceAnimImage2, mVoiceAnimImage3, mVoiceAnimImage4, mVoiceAnimImage5, mVoiceAnimImage6, mVoiceAnimImage7, mVoiceAnimIcon;//语音（ButterKnife 绑定）
    FrameLayout mVoiceAnimLayout;
    // XListVeiw控件
    XListView lvProduce;
    // 适配器
    ShopProduceAdapt mShopProduceAdapt;
    // 数据
    List<Produce> mList;
    /**
     * Sort headers: add time, sales, inventory and name map to orderint values 0, 1, 2 and 4, and
     * changeSelectColor highlights the active one.
     */
    TextView tvAddTime;
    TextView tvSale;
    TextView tvInventory;
    TextView tvNameBtn;
    // 当前页
    int pageIndex = 1;
    // 当前排序
    int orderint = 0;
    // 是否正在搜索加载
    boolean isLoading = false;
    // View
    View view;
    // 首次加载控件
    RelativeLayout rlFirstLoad;
    // 加载中控件
    RelativeLayout rlLoad;
    // 重试控件
    RelativeLayout rlClick;
    // 搜索编辑控件
    EditText etSarsh;
    // 高级搜索内容
    Map<Integer, SaveSearchModel> map;
    // 高级搜索对象
    ArrayList<DynamicControlModle> dynamicModles;
    // 用于监听搜索
    String searchContent;
    // 分类按钮
    Button bn_classify;
    // 添加配件菜单
    private List<String> menuNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in view because initView looks every widget up through it and
        // the speech helper in onResume is given it too.
        view = LayoutInflater.from(this).inflate(R.layout.activity_oneline_order_new_prod, null);
        setContentView(view);

        ButterKnife.bind(this);

        // 初始化View
        initView();
    }

    private void initView() {
        // 首次加载控件
        rlFirstLoad = (RelativeLayout) view.findViewById(R.id.first_load);
        // The first-load panel is hidden from the start; progress is shown with showLoadDialog
        // instead, and both response callbacks hide the panel again.
        rlFirstLoad.setVisibility(View.GONE);
        // 加载中控件
        rlLoad = (RelativeLayout) view.findViewById(R.id.rl_load);
        // 重试控件
        rlClick = (RelativeLayout) view.findViewById(R.id.rl_click);
        // 显示高级搜索
        view.findViewById(R.id.rl_add_accessories_search).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rl_add_accessories_search).setOnClickListener(this);
        // 显示添加商品
        view.findViewById(R.id.rl_add).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rl_add).setOnClickListener(this);
        // 重试控件
        rlClick.setOnClickListener(this);

        // 标题
        TextView title = (TextView) view.findViewById(com.mj_library.R.id.tv_title);
        title.setText("配件");
        // 返回
        view.findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        // 搜索名称
        view.findViewById(R.id.bn_search).setOnClickListener(this);
        etSarsh = (EditText) view.findViewById(R.id.et_key);
        // 分类
        bn_classify = (Button) view.findViewById(R.id.bn_classify);
        bn_classify.setOnClickListener(this);
        // 库存排序
        tvInventory = (TextView) view.findViewById(R.id.tv_inventory);
        tvNameBtn = (TextView) view.findViewById(R.id.tv_name_btn);
        // 销售量排序
        tvSale = (TextView) view.findViewById(R.id.tv_sale);
        // 新增时间排序
        tvAddTime = (TextView) view.findViewById(R.id.tv_add_time);
        tvInventory.setOnClickListener(this);
        tvSale.setOnClickListener(this);
        tvAddTime.setOnClickListener(this);
        tvNameBtn.setOnClickListener(this);
        // 初始化ListView
        lvProduce = (XListView) view.findViewById(R.id.lv_produce);
        // When the app-wide isAppkeyword flag equals "1", the box is labelled as a keyword search,
        // matching the "keywords" request parameter used in getProductList.
        if (AppContext.getInstance().get("isAppkeyword") != null && StringUtil.isSame(AppContext.getInstance().get("isAppkeyword").toString(), "1")) {
            etSarsh.setHint("关键字");
        }
        // 取出数据
        mList = new ArrayList<>();
        // 适配器
        mShopProduceAdapt = new ShopProduceAdapt(this, mList, 999, mUser.chainname);
        lvProduce.setAdapter(mShopProduceAdapt);
        // 允许上拉、下拉
        lvProduce.setPullRefreshEnable(true);
        lvProduce.setPullLoadEnable(true);
        // 设置监听
        lvProduce.setXListViewListener(this);
        // 条目点击事件
        lvProduce.setOnItemClickListener(this);

        // The menu order matters: addProduct treats index 0 as manual add and index 1 as photo
        // recognition.
        menuNameList.addAll(Arrays.asList(MyConsUtils.PROD_MENU_NAME_LIST));

        // 获取第一页数据
        showLoadDialog();
        // The load dialog is opened before the first request, and GetProductListener dismisses it
        // on both success and failure.
        onRefresh();
    }

    /**
     * The scan receiver is registered here and removed in onPause, so scans are only handled while
     * this screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 启动弹框识别
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String result, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                // A scanned code is only written into the adapter's et_newCode when the adapter's
                // dialog is showing and the activity is not finishing; at any other time the scan
                // is ignored.
                if (mShopProduceAdapt.dialogHandle != null &&
                    mShopProduceAdapt.dialogHandle.isShowing() &&
                    !isFinishing()) {
                    if (null != mShopProduceAdapt.et_newCode) {
                        mShopProduceAdapt.et_newCode.setText(result);
                    }
                }
            }
        });

        // Recognised speech is put into the search box and then runs the same logic as the search
        // button: advanced criteria are cleared and page 1 is reloaded.
        SpeechListenerDocnoUtils.getInstence().initVioce(this, view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String mesage) {
                etSarsh.setText(mesage);
                // A new request is skipped only while a load is running and the text equals
                // searchContent; in that case the dialog is just shown again.
                if (isLoading && etSarsh.getText().toString().equals(searchContent)) {

                    showLoadDialog();
                } else {
                    isLoading = true;
                    // 加载数据
                    showLoadDialog();
                    map = null;
                    dynamicModles = null;
                    onRefresh();
                }

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
    }

    /**
     * All four headers are reset to black first, so exactly one is red for 0, 1, 2 or 4, and any
     * other value leaves all of them black.
     */
    private void changeSelectColor(int select) {
        tvAddTime.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        tvSale.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        tvInventory.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        tvNameBtn.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        if (select == 0) {
            tvAddTime.setTextColor(getResources().getColor(R.color.red_color));
        } else if (select == 1) {
            tvSale.setTextColor(getResources().getColor(R.color.red_color));
        } else if (select == 2) {
            tvInventory.setTextColor(getResources().getColor(R.color.red_color));
        } else if (select == 4) {
            tvNameBtn.setTextColor(getResources().getColor(R.color.red_color));
        }
    }

    /**
     * 从网络获取配件列表
     */
    protected void getProductList() {
        // Without a logged-in user no request is sent, and the dialog and isLoading flag are reset
        // so the screen does not stay stuck loading.
        if (mUser == null) {
            dismissLoadDialog();
            ToastUtil.showToast(this, getString(R.string.no_login));
            isLoading = false;
            return;
        }
        Paramats paramats = new Paramats("ProductsAction.GetProductList", mUser.rentid);
        paramats.setParameter("orderint", orderint);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        // ordertype, isrelease and typeid are always sent as empty strings from this screen.
        paramats.setParameter("ordertype", "");
        paramats.setParameter("isrelease", "");
        paramats.setParameter("typeid", "");
        paramats.setParameter("iserp", mUser.isERP);
        // 搜索条件
        if (AppContext.getInstance().get("isAppkeyword") != null && StringUtil.isSame(AppContext.getInstance().get("isAppkeyword").toString(), "1")) {
            if (map == null) {
                paramats.setParameter("keywords", etSarsh.getText().toString());
            }
        } else {
            if (map == null) {
                paramats.setParameter("keyword", etSarsh.getText().toString());
            }
        }
        // For each saved criterion, every control is scanned, and the one whose name equals the
        // criterion's pag decides which fields are sent. This needs dynamicModles to be non-null
        // whenever map is, which holds because onActivityResult sets both together and the search
        // paths clear both together.
        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    // Control types 1, 2 and 0 (as returned by SubZero) all send one value: the
                    // control name mapped to nameStr.
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {// 文本
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {    //选择框
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) { //自动搜索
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
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }
                    }
                }
            }
        }
        // 页码
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        // Page size is fixed at 10; onLoadMore only advances pageIndex, so page 3 covers rows 21
        // to 30 in the server's order.
        pager.PageSize = 10;
        paramats.Pager = pager;
        // 请求
        new ApiCaller2(new GetProductListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Inner class so it can reach the activity's list, adapter and pageIndex directly; pageIndex
     * is read when the response arrives, not when the request was sent.
     */
    private class GetProductListener extends DefaultHttpCallback {

        public GetProductListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String strResult) {
            dismissLoadDialog();
            isLoading = false;

            rlFirstLoad.setVisibility(View.GONE);
            // Rows come from the "table" dataset, and isEditBarCode is a single response-level
            // field.
            ReturnValue returnValue = GsonUtil.getPerson(strResult, ReturnValue.class);
            List<Produce> pList = returnValue.getPersons("table", Produce.class);
            String isEditBarCode = returnValue.getDataFieldValue("isEditBarCode");
            // 停止刷新
            onLoad();
            if (pList != null && pList.size() > 0) {
                for (int i = 0; i < pList.size(); i++) {
                    // Each row receives the response-level isEditBarCode value, so the adapter can
                    // read it per item.
                    pList.get(i).iseditbarcode = isEditBarCode;
                }
                // Page 1 replaces the list, and later pages append, so a refresh after scrolling
                // to page 3 starts again from the first 10 rows.
                if (pageIndex == 1) {
                    mList.clear();
                }

                // The number of rows received is passed to the list; when the result is empty, -1
                // is passed for page 1 and 0 for later pages.
                lvProduce.setResult(pList.size());
                lvProduce.stopLoadMore();

                mList.addAll(pList);
                mShopProduceAdapt.notifyDataSetChanged();
            } else {
                // 无数据
                if (pageIndex == 1) {
                    mList.clear();
                    mShopProduceAdapt.notifyDataSetChanged();
                    lvProduce.setResult(-1);
                } else {
                    lvProduce.setResult(0);
                }
                lvProduce.stopLoadMore();
            }

        }

        /**
         * Failure undoes the loading state exactly as success does, then shows the server's
         * Message, or a generic server error when the body cannot be parsed.
         */
        @Override
        public void onResponseFailed(String strResult) {
            dismissLoadDialog();
            isLoading = false;
            rlFirstLoad.setVisibility(View.GONE);
            onLoad();

            ReturnValue returnValue = GsonUtil.getPerson(strResult, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(OnelineOrderNewProdActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(OnelineOrderNewProdActivity.this, getString(R.string.server_error));
            }

            // 异常
            if (pageIndex == 1) {
                mList.clear();
                mShopProduceAdapt.notifyDataSetChanged();
                lvProduce.setResult(-1);
            } else {
                pageIndex--;
            }
            lvProduce.stopLoadMore();
        }
    }

    /**
     * 停止下拉刷新
     */
    private void onLoad() {
        // 停止刷新
        lvProduce.stopRefresh();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // 页码重置
        pageIndex = 1;
        // 获取配件列表
        getProductList();
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore() {
        // 页码递增
        pageIndex++;
        // 获取配件列表
        getProductList();
    }

    /**
     * 条目的选择
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
        // Opening a row first goes through a browse-permission check for the parts module; the
        // details screen is only started from the success callback.
        checkUpdataMobileRight(OnelineOrderNewProdActivity.this, mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
            @Override
            public void sucess(String result) {
                // The clicked position is shifted down by one before indexing mList, so position 1
                // opens mList index 0; the size check bounds the upper end.
                if (mList != null && mList.size() > 0 && mList.size() > (position - 1)) {
                    Produce produce = mList.get(position - 1);
                    Intent intent = new Intent(OnelineOrderNewProdActivity.this, PartsDetailsActivity.class);
                    intent.putExtra("id", produce.id);
                    // The details screen receives prodcode, or falls back to code when prodcode is
                    // empty.
                    intent.putExtra("code", StringUtil.isEmpty(produce.prodcode) ? produce.code : produce.prodcode);
                    intent.putExtra("stocknum", produce.stocknum);
                    intent.putExtra("ShopCompanyInfo", mShopProduceAdapt.getmShopCompanyInfo());
                    // The chosen id is also stored app-wide under markProdId. Request code 99
                    // makes a RESULT_OK return reload page 1.
                    AppContext.getInstance().put("markProdId", produce.id);
                    startActivityForResult(intent, 99);
                }

            }

            @Override
            public void failure(String reuslt) {
                com.synetec.handscanner.http.okhttp.ReturnValue mReturnValue = GsonUtil.getPerson(reuslt, com.synetec.handscanner.http.okhttp.ReturnValue.class);
                if (mReturnValue != null) {
                    ToastUtil.showToast(OnelineOrderNewProdActivity.this, mReturnValue.Message);
                } else {
                    ToastUtil.showToast(OnelineOrderNewProdActivity.this, getString(R.string.server_error));
                }
            }
        });

        // Click tracking for the analytics SDK runs on every row click, whether or not permission
        // is granted.
        SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
    }

    /**
     * 添加配件
     */
    private void addProduct() {
        // Tag 1 selects the add-part branch of the module-parameter check.
        getProductActionGetModuleParameter(1);
    }


    /**
     * 根据模块判断权限是否开启
     *
     * @param tag 1 表示添加配件
     */
    private void getProductActionGetModuleParameter(final int tag) {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.GetModuleParameter", mUser.rentid);
        new ApiCaller2(new CommHttpCallback() {

            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
                // An unparseable response is treated as no permission, with the same message as a
                // denied add right.
                if (mReturnValue == null) {
                    ToastUtil.showToast("没有权限,请到ERP管理后台查看!");
                } else {
                    if (tag == 1) {
                        // Adding is allowed only when btnAddRight equals "1"; any other value,
                        // including a missing one, shows the no-permission toast.
                        String isAdd = mReturnValue.getDataFieldValue("btnAddRight");
                        if (StringUtil.isSame(isAdd, "1")) {
                            // Index 0 opens the manual add screen with request 99, and index 1
                            // opens photo recognition with request 999; both codes lead to a
                            // reload in onActivityResult.
                            MyDialogUtils.showSelectTextMenuDialog(mActivity, menuNameList, index -> {
                                if (index == 0) {
                                    Intent intent = new Intent(mActivity, AddShopProduceActivity.class);
                                    startActivityForResult(intent, 99);
                                } else if (index == 1) {
                                    // Photo recognition is only started from the permission
                                    // callback after phone-state, storage and camera permissions
                                    // are checked; page_type 0 is passed to that screen.
                                    PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, permission -> {
                                        Intent intent = new Intent();
                                        intent.putExtra("page_type", 0);
                                        MyAppUtils.startActivityIntentWithDataForResult(mActivity, PhotoRecognitionActivity.class, intent, 999);
                                    });
                                }
                            });
                        } else {
                            ToastUtil.showToast("没有权限,请到ERP管理后台查看!");
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // On failure the base callback runs first, and then the dialog opened at the start
                // of the check is closed.
                super.onResponseFailed(result);
                dismissLoadDialog();
            }
        }).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 高级搜索
        if (requestCode == 88 && resultCode == RESULT_OK && data != null) {
            dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
            map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
            etSarsh.setText("");
            onRefresh();
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            onRefresh();
        } else if (requestCode == 199 && resultCode == RESULT_OK) {
            String productId = data.getStringExtra("productId");
            data.getStringExtra("originalCode");
            if (productId != null) {
                if (null != mShopProduceAdapt.et_newCode) {
                    mShopProduceAdapt.et_newCode.setText(productId);
                }
            } else {
                ToastUtil.showToast(OnelineOrderNewProdActivity.this, "未扫到任何信息！");
            }
        } else if (requestCode == 999) {
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.rl_add_accessories_search:
                // 跳转高级搜索Activity
                Intent intent = new Intent(this, AllSearchDynamicActivity.class);
                // The "14_4" value is passed through as pag to select the advanced-search form for
                // this screen.
                intent.putExtra("pag", "14_4");
                startActivityForResult(intent, 88);
                break;
            case R.id.bn_search:

                // A manual search drops any advanced criteria (map and dynamicModles become null),
                // so the request falls back to the keyword parameter.
                if (isLoading && etSarsh.getText().toString().equals(searchContent)) {
                    showLoadDialog();
                } else {
                    isLoading = true;
                    // 加载数据
                    showLoadDialog();
                    map = null;
                    dynamicModles = null;
                    onRefresh();
                }
                break;
            case R.id.bn_classify:
                // The classify screen is started without expecting a result, so returning from it
                // does not reload this list.
                Intent classifyIntent = new Intent(this, OnelineOrderNewProdClassifyActivity.class);
                classifyIntent.putExtra("isBasisIn", true);
                startActivity(classifyIntent);
                break;
            case R.id.rl_add:
                addProduct();
                break;
            // Each sort header sets orderint, highlights itself and reloads from page 1, so rows
            // already loaded under the old order are replaced, not mixed in.
            case R.id.tv_add_time:
                orderint = 0;
                showLoadDialog();
                changeSelectColor(0);
                onRefresh();
                break;
            case R.id.tv_sale:
                orderint = 1;
                showLoadDialog();
                changeSelectColor(1);
                onRefresh();
                break;
            case R.id.tv_inventory:
                orderint = 2;
                showLoadDialog();
                changeSelectColor(2);
                onRefresh();
                break;
            // Retry swaps the retry panel for the loading panel, then reloads page 1.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.tv_name_btn:
                orderint = 4;
                showLoadDialog();
                changeSelectColor(4);
                onRefresh();
                break;
            default:
                break;
        }
        // Every click is reported to the analytics SDK after the switch, including clicks that
        // match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
