/*
 * Shows a paged list of product records fetched from the ERP endpoint, 10 per page, with optional
 * text and checkbox filters and two summary figures. The list's first row is a header that is
 * either the full filter form (viewHead) or a collapsed bar (viewHead1); item rows follow, mapped
 * to listPeis shifted by one. isGuoLv picks the request: in mode 2 loads go through getSearchShops
 * and ActivityCutMainAddListener03, otherwise through getNewPeis and ActivityCutMainAddListener02,
 * while getAllNums feeds ActivityCutMainAddListener01. All loads share page, isRefLodPag and
 * listPeis. Barcode broadcasts and camera scans fill the code and shelf fields; a scan result that
 * arrives before the views exist is kept in drawingNo or shelf.
 */
package com.synetec.handscanner.manage.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.PeiXiangQingActivity;
import com.synetec.handscanner.manage.ui.PhotographActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.NewPeis;
import com.synetec.handscanner.mymodel.NewPeis1;
import com.synetec.handscanner.mymodel.NewPeis2;
import com.synetec.handscanner.mymodel.PhotoAccessoriesModle;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 计算过滤列表
 */
public class ScreenFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener {
    /**
     * Root inflated in onCreateView; onVisible treats null as "views not built yet" and does
     * nothing.
     */
    View view;
    /**
     * Pull-to-refresh list; its adapter is attached only by the first successful load response,
     * not in initView.
     */
    XListView listView;
    /**
     * 配件
     */
    NewPeis peisModle;
    /**
     * Rows behind the adapter: adapter position p (p >= 1) shows listPeis.get(p - 1), since
     * position 0 is always the header.
     */
    List<NewPeis2> listPeis;
    /**
     * 适配器
     */
    MyAdapter mAdapter;
    /**
     * 置顶
     */
    ImageView zhiDing;
    /**
     * 数据个数
     */
    TextView peiNums;
    /**
     * 有图比例
     */
    TextView youtubili;
    /**
     * 无图比例
     */
    TextView wutubili;
    /**
     * headView 的显示与隐藏
     */
    View viewHead;
    /**
     * Collapsed header bar. The code keeps exactly one of viewHead and viewHead1 visible, and the
     * adapter serves whichever one is visible as row 0.
     */
    View viewHead1;
    /**
     * The three image checkboxes act as one radio group: each click checks one box, unchecks the
     * other two and sets hasImage.
     */
    CheckBox ck_wuTu;
    CheckBox ck_youTu;
    CheckBox ck_all;
    /**
     * The three stock checkboxes form a second radio group that sets hasInventory the same way.
     */
    CheckBox ck_inventoryNull;
    CheckBox ck_inventoryHave;
    CheckBox ck__inventoryAll;
    /**
     * Filter text fields. Each non-empty one is sent by getSearchShops under its own parameter;
     * edit01 and edit06 also take scanned codes.
     */
    LineEditText edit01;
    LineEditText edit02;
    LineEditText edit03;
    LineEditText edit04;
    LineEditText edit07;
    LineEditText edit05;
    LineEditText edit06;
    ImageView sao_edit01;
    ImageView sao_edit06;
    /**
     * Last field that gained focus; the header row asks it for focus again every time the adapter
     * rebinds row 0, so typing continues in the same field after a list redraw.
     */
    EditText currentEdittext;
    /**
     * 收缩展开  过滤
     */
    TextView guolv;
    /**
     * Tapping this collapses the form and runs the filtered search.
     */
    TextView shousuo;
    /**
     * 展开深处
     */
    LinearLayout allLinear;
    /**
     * 搜索收缩
     */
    RelativeLayout allRelative;
    private boolean mHasLoadedOnce1 = true;
    /**
     * 分页
     */
    int page = 1;
    /**
     * 刷新状态
     */
    int isRefLodPag = 1;
    /**
     * 过滤状态 ,默认值是0 ，展开是1，1。过滤添加是2，
     */
    int isGuoLv = 0;
    /**
     * 是否有图
     */
    String hasImage = "";
    /**
     * 是否有库存
     */
    String hasInventory = "";
    /**
     * 扫描得到的图号
     */
    String drawingNo;
    /**
     * 货位
     */
    String shelf;

    /**
     * Closes any loading dialog left open, such as the one shown just before the photograph screen
     * starts.
     */
    @Override
    public void onStop() {
        super.onStop();
        dismissLoadDialog();
    }

    /**
     * Every return to the foreground reloads the summary figures and the first page, then
     * registers the barcode callback that onPause removes again.
     */
    @Override
    public void onResume() {
        super.onResume();
        dismissLoadDialog();

        getAllNums();

        // listView is null only before onCreateView has run, and then nothing can be shown yet.
        if (listView != null) {
            isRefLodPag = 1;
            page = 1;


            // Mode 2 repeats the filtered search with whatever text the fields hold now; any other
            // mode loads the unfiltered list.
            if (isGuoLv == 2) {
                getSearchShops(1);
            } else {
                getNewPeis(1);
            }
        }


        // The callback stays registered only between onResume and onPause, so scans reach this
        // fragment only while it is in the foreground.
        Common.getInstance(getActivity()).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String barcode, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {

                // A scan goes to the shelf field only when that field has focus; in every other
                // case, including when nothing has focus, it replaces the code field.
                if (edit01.hasFocus()) {
                    edit01.setText("");
                    edit01.setText(barcode);
                } else if (edit06.hasFocus()) {
                    edit06.setText("");
                    edit06.setText(barcode);
                } else {
                    edit01.setText("");
                    edit01.setText(barcode);
                }


                // peekDecorView can return null if the window has no decor yet, hence the check
                // before hiding the keyboard.
                View view = getActivity().getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // A scan restarts paging from page 1. It searches in mode 0 or 2; in mode 1 (form
                // just expanded) it only fills the field and waits for the filter button.
                isRefLodPag = 1;
                page = 1;
                // In mode 0 the search runs but isGuoLv stays 0, so a later pull-to-refresh or
                // load-more goes back to the unfiltered request.
                if (isGuoLv == 2 || isGuoLv == 0) {
                    getSearchShops(1);
                }
            }
        });

    }

    /**
     * Removes the scanner callback registered in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        Common.getInstance(getActivity()).unRegisterScanBroadCast2();
    }

    /**
     * Builds the views, restores the saved filter state, applies any pending scan result, then
     * tries the visible-first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_screen, container, false);
        // initView must run first because the restore steps below write into the fields and
        // checkboxes it looks up.
        initView();
        if (savedInstanceState != null) {
            edit01.setText(savedInstanceState.getString(DRAWING_NO));
            edit02.setText(savedInstanceState.getString(NAME));
            edit03.setText(savedInstanceState.getString(CAR_TYPE));
            edit04.setText(savedInstanceState.getString(ADDRESS));
            edit05.setText(savedInstanceState.getString(WAREHOUSE));
            edit06.setText(savedInstanceState.getString(SHELF));
            // The flags are restored directly; getSearchShops sends them as they are, so they must
            // match the checkbox state set below.
            hasImage = savedInstanceState.getString(HAS_IMAGE);
            hasInventory = savedInstanceState.getString(HAS_INVENTORY);

            // Maps the saved flag to the radio group: empty or null checks "all", "0" the first
            // box, "1" the second. Any other value leaves initView's default of "all" checked.
            if (StringUtil.isEmpty(hasImage)) {
                ck_wuTu.setChecked(false);
                ck_youTu.setChecked(false);
                ck_all.setChecked(true);
            } else if ("0".equals(hasImage)) {
                ck_wuTu.setChecked(true);
                ck_youTu.setChecked(false);
                ck_all.setChecked(false);
            } else if ("1".equals(hasImage)) {
                ck_wuTu.setChecked(false);
                ck_youTu.setChecked(true);
                ck_all.setChecked(false);
            }


            if (StringUtil.isEmpty(hasInventory)) {
                ck_inventoryNull.setChecked(false);
                ck_inventoryHave.setChecked(false);
                ck__inventoryAll.setChecked(true);
            } else if ("0".equals(hasInventory)) {
                ck_inventoryNull.setChecked(true);
                ck_inventoryHave.setChecked(false);
                ck__inventoryAll.setChecked(false);
            } else if ("1".equals(hasInventory)) {
                ck_inventoryNull.setChecked(false);
                ck_inventoryHave.setChecked(true);
                ck__inventoryAll.setChecked(false);
            }
        }
        // A scan result that arrived while edit01 was null is applied here once and then cleared,
        // so it is not applied again on the next rebuild.
        if (!StringUtil.isEmpty(drawingNo)) {
            edit01.setText(drawingNo);
            drawingNo = "";
        }
        // Same one-shot hand-off for a shelf scan that arrived before edit06 existed.
        if (!StringUtil.isEmpty(shelf)) {
            edit06.setText(shelf);
            shelf = "";
        }
        // setUserVisibleHint may have fired before the view existed, when onVisible returned
        // early; calling it here makes that first load happen.
        onVisible();
        return view;
    }

    /**
     * 初始化控件
     */
    public void initView() {

        // A fresh empty list each time the view is built; the adapter reads it through the field.
        listPeis = new ArrayList<NewPeis2>();

        // Both headers are inflated without a parent and never added with addHeaderView; the
        // adapter returns them itself as row 0.
        viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_listaddview, null);
        viewHead1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_listaddview01, null);
        // The collapsed bar starts hidden, so the first header shown is the full filter form.
        viewHead1.setVisibility(View.GONE);
        peiNums = (TextView) viewHead.findViewById(R.id.peiNums);
        youtubili = (TextView) viewHead.findViewById(R.id.youtubili);
        wutubili = (TextView) viewHead.findViewById(R.id.wutubili);

        edit01 = (LineEditText) viewHead.findViewById(R.id.edit01);
        edit02 = (LineEditText) viewHead.findViewById(R.id.edit02);
        edit03 = (LineEditText) viewHead.findViewById(R.id.edit03);
        edit04 = (LineEditText) viewHead.findViewById(R.id.edit04);
        edit07 = (LineEditText) viewHead.findViewById(R.id.edit07);
        edit05 = (LineEditText) viewHead.findViewById(R.id.edit05);
        edit06 = (LineEditText) viewHead.findViewById(R.id.edit06);

        sao_edit01 = (ImageView) viewHead.findViewById(R.id.sao_edit01);
        sao_edit06 = (ImageView) viewHead.findViewById(R.id.sao_edit06);


        // Hint and text colours are set in code for each field instead of in the layout.
        edit01.setHint("图号、编码、条码、OE号、型号");
        edit01.setHintTextColor(Color.parseColor("#E4E4E4"));
        edit01.setTextColor(Color.parseColor("#333333"));


        edit02.setHint("配件名称、别名");
        edit02.setHintTextColor(Color.parseColor("#E4E4E4"));
        edit02.setTextColor(Color.parseColor("#333333"));

        edit03.setHint("车型名称");
        edit03.setTextColor(Color.parseColor("#333333"));
        edit03.setHintTextColor(Color.parseColor("#E4E4E4"));

        edit04.setHint("供应商名称、品牌名称、产地名称");
        edit04.setHintTextColor(Color.parseColor("#E4E4E4"));
        edit04.setTextColor(Color.parseColor("#333333"));

        edit05.setHint("仓库");
        edit05.setHintTextColor(Color.parseColor("#E4E4E4"));
        edit05.setTextColor(Color.parseColor("#333333"));

        edit06.setHint("货架");
        edit06.setHintTextColor(Color.parseColor("#E4E4E4"));
        edit06.setTextColor(Color.parseColor("#333333"));

        edit07.setHint("规格、特征");
        edit07.setHintTextColor(Color.parseColor("#E4E4E4"));
        edit07.setTextColor(Color.parseColor("#333333"));


        ck_wuTu = (CheckBox) viewHead.findViewById(R.id.ck_wuTu);
        ck_youTu = (CheckBox) viewHead.findViewById(R.id.ck_youTu);
        ck_all = (CheckBox) viewHead.findViewById(R.id.ck_all);
        ck_inventoryNull = (CheckBox) viewHead.findViewById(R.id.ck_inventoryNull);
        ck_inventoryHave = (CheckBox) viewHead.findViewById(R.id.ck_inventoryHave);
        ck__inventoryAll = (CheckBox) viewHead.findViewById(R.id.ck__inventoryAll);


        guolv = (TextView) viewHead.findViewById(R.id.guolv);
        shousuo = (TextView) viewHead.findViewById(R.id.shousuo);

        allLinear = (LinearLayout) viewHead.findViewById(R.id.allLinear);
        allRelative = (RelativeLayout) viewHead1.findViewById(R.id.all);


        // All taps go to this fragment's onClick, which switches on the view id.
        guolv.setOnClickListener(this);
        shousuo.setOnClickListener(this);
        allRelative.setOnClickListener(this);
        sao_edit01.setOnClickListener(this);
        sao_edit06.setOnClickListener(this);
        ck_wuTu.setOnClickListener(this);
        ck_youTu.setOnClickListener(this);
        ck_all.setOnClickListener(this);
        ck_inventoryNull.setOnClickListener(this);
        ck_inventoryHave.setOnClickListener(this);
        ck__inventoryAll.setOnClickListener(this);


        // Each field passes its focus state to LineEditText.setHasFocus and, on gaining focus,
        // becomes currentEdittext.
        edit01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edit01.setHasFocus(hasFocus);
                if (hasFocus) {
                    currentEdittext = (EditText) v;
                }
            }
        });


        edit02.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edit02.setHasFocus(hasFocus);
                if (hasFocus) {
                    currentEdittext = (EditText) v;
                }
            }
        });
        edit03.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edit03.setHasFocus(hasFocus);
                if (hasFocus) {
                    currentEdittext = (EditText) v;
                }
            }
        });
        edit04.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edit04.setHasFocus(hasFocus);
                if (hasFocus) {
                    currentEdittext = (EditText) v;
                }
            }
        });
        edit07.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edit07.setHasFocus(hasFocus);
                if (hasFocus) {
                    currentEdittext = (EditText) v;
                }
            }
        });
        edit05.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edit05.setHasFocus(hasFocus);
                if (hasFocus) {
                    currentEdittext = (EditText) v;
                }
            }
        });
        edit06.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edit06.setHasFocus(hasFocus);
                if (hasFocus) {
                    currentEdittext = (EditText) v;
                }
            }
        });


        // Defaults: both radio groups start on "all", matching the empty hasImage and hasInventory
        // values.
        ck_wuTu.setChecked(false);
        ck_youTu.setChecked(false);
        ck_all.setChecked(true);

        ck_inventoryNull.setChecked(false);
        ck_inventoryHave.setChecked(false);
        ck__inventoryAll.setChecked(true);
        // Looked up in the fragment root, not in a header, unlike the fields above.
        listView = (XListView) view.findViewById(R.id.listView);
        zhiDing = (ImageView) view.findViewById(R.id.zhiding);
        zhiDing.setOnClickListener(this);
        // Created here but handed to listView only in a success callback via setAdapter.
        mAdapter = new MyAdapter();
        listView.setPullRefreshEnable(true);//是否可以下拉刷新
        listView.setPullLoadEnable(true);//是否可以上拉自动加载
        listView.setXListViewListener(this);//监听上拉和下拉

    }


    /**
     * Last value passed to setUserVisibleHint; onVisible loads only while it is true.
     */
    boolean isVisibleToUser;

    /**
     * 懒加载
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads data each time the fragment becomes visible, as long as its view already exists.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;


        if (isVisibleToUser) {
            onVisible();
        }
    }

    /**
     * 可见时加载数据
     */
    public void onVisible() {
        // may launch onVisible() before init view
        if (!isVisibleToUser || view == null)
            return;

        // Debug log line on every visible load.
        Log.e("手机助手打印--", "点击的角标--=====================--yyyyyyyy");

        // Same reload as onResume: summary figures, then page 1 in the current mode.
        getAllNums();
        page = 1;
        isRefLodPag = 1;
        if (isGuoLv == 2) {
            getSearchShops(1);
        } else {
            getNewPeis(1);
        }

    }

    /**
     * 刷新  下拉刷新点击方法
     */
    @Override
    public void onRefresh() {
        // Pull-down refresh: back to page 1 with isRefLodPag 1, so the response replaces listPeis.
        isRefLodPag = 1;
        page = 1;
        if (isGuoLv == 2) {
            getSearchShops(1);
        } else {
            getNewPeis(1);
        }
    }

    /**
     * 加载  上拉刷新点击方法
     */
    @Override
    public void onLoadMore() {
        // isRefLodPag 2 makes the response append. page is increased before the request, and a
        // failed response decrements it, e.g. page 3 becomes 4 for the call and goes back to 3 on
        // failure.
        isRefLodPag = 2;
        if (isGuoLv == 2) {
            getSearchShops(++page);
            Log.e("手机助手打印--", "过滤啊过滤");
        } else {
            getNewPeis(++page);
        }
    }

    @Override
    public void onClick(View v) {
        // Radio clicks only change state; a new query needs the filter or collapse button or a
        // refresh.
        switch (v.getId()) {
            // Checking a box that is already checked still sets the same value, so repeated taps
            // are harmless.
            case R.id.ck_wuTu:
                ck_wuTu.setChecked(true);
                ck_youTu.setChecked(false);
                ck_all.setChecked(false);
                hasImage = "0";
                break;
            case R.id.ck_youTu:
                ck_wuTu.setChecked(false);
                ck_youTu.setChecked(true);
                ck_all.setChecked(false);
                hasImage = "1";
                break;
            case R.id.ck_all:
                ck_wuTu.setChecked(false);
                ck_youTu.setChecked(false);
                ck_all.setChecked(true);
                hasImage = "";
                break;
            case R.id.ck_inventoryNull:
                ck_inventoryNull.setChecked(true);
                ck_inventoryHave.setChecked(false);
                ck__inventoryAll.setChecked(false);
                hasInventory = "0";
                break;
            case R.id.ck_inventoryHave:
                ck_inventoryNull.setChecked(false);
                ck_inventoryHave.setChecked(true);
                ck__inventoryAll.setChecked(false);
                hasInventory = "1";
                break;
            case R.id.ck__inventoryAll:
                ck_inventoryNull.setChecked(false);
                ck_inventoryHave.setChecked(false);
                ck__inventoryAll.setChecked(true);
                hasInventory = "";
                break;

            // Expanding switches to mode 1, reloads the unfiltered first page and empties every
            // filter field.
            case R.id.all:
                /*展开条件*/

                Log.e("手机助手打印--", "展开过滤条件");

                page = 1;
                isGuoLv = 1;
                isRefLodPag = 1;
                // getNewPeis sends no field values, so clearing the fields after this call does
                // not change its request.
                getNewPeis(1);

                // Redraws now so row 0 switches to viewHead before the response comes back.
                mAdapter.notifyDataSetChanged();

                //还原条件过滤数据
                if (!"".equals(edit01.getText().toString())) {
                    // Each field is cleared only if it holds text, so empty fields are not
                    // written.
                    edit01.setText("");
                }
                if (!"".equals(edit02.getText().toString())) {
                    edit02.setText("");
                }
                if (!"".equals(edit03.getText().toString())) {
                    edit03.setText("");
                }
                if (!"".equals(edit04.getText().toString())) {
                    edit04.setText("");
                }

                if (!"".equals(edit07.getText().toString())) {
                    edit07.setText("");
                }
                if (!"".equals(edit05.getText().toString())) {
                    edit05.setText("");
                }
                if (!"".equals(edit06.getText().toString())) {
                    edit06.setText("");
                }

                //head  显示  viewhear 隐藏
                viewHead.setVisibility(View.VISIBLE);
                // Shows the full form and hides the collapsed bar, so getView picks viewHead for
                // row 0.
                viewHead1.setVisibility(View.GONE);
                allLinear.setVisibility(View.VISIBLE);
                allRelative.setVisibility(View.GONE);

                break;

            case R.id.shousuo:
                /*收缩条件*/
                Log.e("手机助手打印--", "收缩");

                page = 1;
                // Collapsing sets mode 2 and loads the first filtered page. Later refreshes and
                // load-more calls in mode 2 go through getSearchShops with the current field text.
                isGuoLv = 2;
                isRefLodPag = 1;
                getSearchShops(1);

                mAdapter.notifyDataSetChanged();

                // Shows the collapsed bar right away; getView will serve viewHead1 as row 0 after
                // the notifyDataSetChanged above.
                viewHead.setVisibility(View.GONE);
                viewHead1.setVisibility(View.VISIBLE);
                allLinear.setVisibility(View.GONE);
                allRelative.setVisibility(View.VISIBLE);
                break;

            // Filtering needs at least one non-empty text field; with only a checkbox changed,
            // e.g. "has image" and all fields blank, it shows a toast and sends nothing.
            case R.id.guolv:
                Log.e("手机助手打印--", "过滤");

                if ("".equals(edit01.getText().toString()) && "".equals(edit02.getText().toString()) &&
                        "".equals(edit03.getText().toString()) && "".equals(edit04.getText().toString()) &&
                        "".equals(edit05.getText().toString()) && "".equals(edit06.getText().toString()) &&
                        "".equals(edit07.getText().toString())) {
                    ToastUtil.showToast(getActivity(), "未输入任何的过滤条件");
                    break;
                }

                // Enters mode 2 and loads page 1; the success handler collapses the header only if
                // that page has rows.
                page = 1;
                isGuoLv = 2;
                isRefLodPag = 1;
                getSearchShops(1);

                break;

            // Jumps the list back to the header row.
            case R.id.zhiding:
                listView.setSelection(0);
                break;


            // Code-field scan: the camera screen starts with request code 99, whose result
            // onActivityResult writes into edit01.
            case R.id.sao_edit01:
                // A one-element array serves as a counter the anonymous listener can change, so
                // the capture screen starts only on the first permission callback even if the
                // listener fires more than once.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(getActivity(), "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String r) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                            intent.putExtra("ignorecomparenum", 1);
                            startActivityForResult(intent, 99);
                        }
                    }
                });


                break;
            // Shelf-field scan: request code 100, whose result goes to edit06.
            case R.id.sao_edit06:
                final int[] sucessTT = {0};
                PermissionManger.checkPermission(getActivity(), "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String r) {
                        sucessTT[0]++;
                        if (sucessTT[0] == 1) {
                            Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                            intent.putExtra("ignorecomparenum", 1);
                            startActivityForResult(intent, 100);
                        }
                    }
                });


                break;
            default:
                break;
        }
        // Reports the click to the analytics helper for every id, including the filter-button
        // early exit.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 列表适配器
     */
    class MyAdapter extends BaseAdapter {

        /**
         * One extra row for the header, so an empty list still shows the filter form or bar.
         */
        @Override
        public int getCount() {
            return listPeis.size() + 1;
        }

        /**
         * Rows are read from listPeis by position, so no item object or id is exposed.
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
         * Position 0 is the header type, every other position an item row.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_1;
            } else {
                return TYPE_2;
            }
        }

        /**
         * Two types so the list keeps header and item views in separate recycle pools.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * convertView is ignored: item rows are inflated and bound again on every call, and the
         * header row reuses the single header instance.
         */
        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int rowType = getItemViewType(position);
            View view = null;
            ViewHolder holder = null;
            if (rowType == TYPE_1) {
                holder = null;

                // If neither header is visible, view stays null for row 0.
                if (viewHead.getVisibility() == View.VISIBLE) {
                    view = viewHead;
                }
                if (viewHead1.getVisibility() == View.VISIBLE) {
                    view = viewHead1;
                }

                //typeone
            } else if (rowType == TYPE_2) {
                // A new holder and layout per call; the holder is used only within this bind.
                holder = new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_offer, null);
                holder.textNumber = (TextView) view.findViewById(R.id.number);
                holder.Number = (TextView) view.findViewById(R.id.numberZhangShu);
                holder.headline = (TextView) view.findViewById(R.id.shopName);
                holder.brand = (TextView) view.findViewById(R.id.guige);
                holder.warehouse = (TextView) view.findViewById(R.id.cangwei);

                holder.image = (ImageView) view.findViewById(R.id.image01);
                holder.imageCreame = (ImageView) view.findViewById(R.id.paizhao);
                holder.relatve01 = (RelativeLayout) view.findViewById(R.id.relatve01);
                holder.number = (TextView) view.findViewById(R.id.number);

                holder.layoutAll = (LinearLayout) view.findViewById(R.id.linearall);

                holder.relativeItem = (RelativeLayout) view.findViewById(R.id.relativeItem);

                holder.tv_block = (TextView) view.findViewById(R.id.tv_block);
                view.setTag(holder);

            }
            // Binding: the header only restores focus, item rows are filled from
            // listPeis.get(position - 1).
            switch (rowType) {
                case TYPE_1:
                    // Puts focus back on the field being edited, since the header view is re-added
                    // to the list on each redraw.
                    if (currentEdittext != null) {
                        currentEdittext.requestFocus();
                        currentEdittext.setFocusable(true);
                        currentEdittext.setFocusableInTouchMode(true);
                    }
                    break;
                case TYPE_2:
                    // Store-group heading: the first item always shows it; later items hide it
                    // when their storename equals the row above. For store names A, A, B,
                    // positions 1 and 3 show the heading and position 2 does not.
                    if (position == 1) {
                        holder.number.setVisibility(View.VISIBLE);
                        holder.relatve01.setVisibility(View.VISIBLE);
                    } else {
                        if (listPeis.get(position - 1).getStorename().equals(listPeis.get(position - 2).getStorename())) {
                            //<!--门店名称、门店编号-->
                            holder.number.setText(listPeis.get(position - 1).getStorename());
                            holder.number.setVisibility(View.GONE);
                            holder.relatve01.setVisibility(View.GONE);

                        } else {
                            holder.number.setVisibility(View.VISIBLE);
                            holder.relatve01.setVisibility(View.VISIBLE);
                        }
                    }
                    // Camera button on a row: refuses a row whose isdelete parses to nonzero,
                    // otherwise opens the photograph screen after the camera and storage
                    // permission check.
                    holder.imageCreame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Any nonzero isdelete value, e.g. "1", blocks the action with a
                            // toast, and analytics is still reported before returning.
                            if (MyIntegerUtils.parseDouble(listPeis.get(position - 1).isdelete) != 0) {
                                ToastUtil.showmToast(getActivity(), "此配件以停用！");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            final int[] sucessT = {0};
                            PermissionManger.checkPermission(getActivity(), "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String r) {
                                    sucessT[0]++;
                                    // The loading dialog is shown before leaving; onStop or
                                    // onResume dismisses it.
                                    if (sucessT[0] == 1) {
                                        showLoadDialog();
                                        Intent intent = new Intent(getActivity(), PhotographActivity.class);
                                        intent.putExtra("peiId", listPeis.get(position - 1).getProductid() + "");
                                        intent.putExtra("biaoTi", listPeis.get(position - 1).getName());
                                        startActivity(intent);
                                    }
                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // Image tap: with no images the row goes to the photograph screen, otherwise
                    // to the image viewer starting at index 0.
                    holder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MyIntegerUtils.parseDouble(listPeis.get(position - 1).isdelete) != 0) {
                                ToastUtil.showmToast(getActivity(), "此配件以停用！");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }

                            // getImgcount() is unboxed with intValue(), so the count drives the
                            // choice of screen.
                            if (listPeis.get(position - 1).getImgcount().intValue() == 0) {
                                final int[] sucessT = {0};
                                PermissionManger.checkPermission(getActivity(), "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                    @Override
                                    public void onHasPermission(String r) {
                                        sucessT[0]++;

                                        if (sucessT[0] == 1) {
                                            Intent intent = new Intent(getActivity(), PhotographActivity.class);
                                            intent.putExtra("peiId", listPeis.get(position - 1).getProductid().toString());
                                            intent.putExtra("biaoTi", listPeis.get(position - 1).getName());
                                            startActivity(intent);
                                        }
                                    }
                                });

                            } else {
                                Intent intent = new Intent(getActivity(), ImageDisposeActivity.class);
                                intent.putExtra("selectPosition", 0 + "");
                                intent.putExtra("peiId", listPeis.get(position - 1).getProductid().toString() + "");
                                intent.putExtra("pagXianShi", "1");
                                startActivity(intent);
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // Row tap opens the detail screen with the product id and store name, unless
                    // the row is marked by isdelete.
                    holder.relativeItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MyIntegerUtils.parseDouble(listPeis.get(position - 1).isdelete) != 0) {
                                ToastUtil.showmToast(getActivity(), "此配件以停用！");

                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            Intent intent = new Intent(getActivity(), PeiXiangQingActivity.class);
                            intent.putExtra("peiId", listPeis.get(position - 1).getProductid().toString());
                            intent.putExtra("storename", listPeis.get(position - 1).getStorename());
                            startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    //<!--名称、图号-->
                    if ("".equals(listPeis.get(position - 1).getCode())) {
                        // An empty code skips the two-space separator, so the title is just the
                        // name; with code "X1" and name "Pump" it reads "X1  Pump".
                        holder.headline.setText(listPeis.get(position - 1).getCode() + listPeis.get(position - 1)
                                .getName());
                    } else {
                        holder.headline.setText(listPeis.get(position - 1).getCode() + "  " + listPeis.get(position - 1)
                                .getName());
                    }
                    //<!--图号  规格  特征码   放置地址 车型-->
                    holder.brand.setText(listPeis.get(position - 1).getDrawingno() + " " + listPeis.get(position - 1)
                            .getSpec() + " " + listPeis.get(position - 1).getFeaturecodes() + " " + StringUtil.parseEmpty
                            (listPeis.get(position - 1).getAddressname()) + " " + listPeis.get(position - 1)
                            .getFitcarname());
                    //<!-- 仓库  货架-->
                    if ("".equals(listPeis.get(position - 1).getStorename())) {
                        // Same rule for store and shelf: the separator is added only when the
                        // store name is non-empty.
                        holder.warehouse.setText(listPeis.get(position - 1).getStorename() + listPeis.get(position - 1)
                                .getStkid());
                    } else {
                        holder.warehouse.setText(listPeis.get(position - 1).getStorename() + "  " + listPeis.get(position
                                - 1).getStkid());
                    }
                    // Sets the group-heading text for every row, whether the heading is shown or
                    // hidden above.
                    holder.number.setText(listPeis.get(position - 1).getStorename());
                    // Image count shown as text; concatenation with "" also turns null into the
                    // text "null".
                    holder.Number.setText(listPeis.get(position - 1).getImgcount() + "");
                    //锁定状态
                    if (MyIntegerUtils.parseDouble(listPeis.get(position - 1).isdelete) != 0) {
                        // The blocked label shows for the same nonzero isdelete rule that makes
                        // taps show a toast.
                        holder.tv_block.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_block.setVisibility(View.GONE);
                    }
                    //<!--图片url-->
                    String[] strImagUrl = null;
                    // imgurls is split on commas and strImagUrl stays null when StringUtil.isEmpty
                    // judges the split result empty.
                    if (!(StringUtil.isEmpty(listPeis.get(position - 1).getImgurls().split(",")))) {
                        strImagUrl = listPeis.get(position - 1).getImgurls().split(",");
                    }
                    if (strImagUrl != null && strImagUrl.length > 0) {
                        // Loads the first URL with the CDN suffix appended after the literal
                        // "wtw_hth" in it is replaced by "300w_300h".
                        MyUILUtils.displayImage(strImagUrl[0] + listPeis.get(position - 1).getImgcdn().replace("wtw_hth", "300w_300h"), holder.image);
                    } else {
                        // Without URLs the row shows the placeholder image as a background.
                        holder.image.setBackgroundDrawable(getResources().getDrawable(R.mipmap.wutu1));
                    }
                    // An image count of 0 sets the placeholder even when a URL was found above.
                    if ((listPeis.get(position - 1).getImgcount().intValue()) == 0) {
                        holder.image.setBackgroundDrawable(getResources().getDrawable(R.mipmap.wutu1));
                    }
                    // A product id that prints as "" or "0" hides the row's layoutAll block.
                    if ("".equals(listPeis.get(position - 1).getProductid().toString()) || "0".equals(listPeis.get(position
                            - 1).getProductid().toString())) {
                        holder.layoutAll.setVisibility(View.GONE);
                    } else {
                        holder.layoutAll.setVisibility(View.VISIBLE);
                    }
                    break;

            }
            // Shows the back-to-top button when the row being bound is past position 10, i.e. past
            // the first page of 10 items; it follows the most recently bound row.
            if (position > 10) {
                zhiDing.setVisibility(View.VISIBLE);
            } else {
                zhiDing.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Per-bind holder for the views of one item row.
     */
    class ViewHolder {
        TextView textNumber;
        TextView Number;
        TextView headline;
        TextView brand;
        TextView warehouse;

        ImageView image;

        ImageView imageCreame;
        RelativeLayout relatve01;
        TextView number;

        LinearLayout layoutAll;

        RelativeLayout relativeItem;

        TextView tv_block;
    }

    /**
     * Row types returned by getItemViewType: TYPE_1 for the header, TYPE_2 for items.
     */
    final int TYPE_1 = 0;//typeone
    final int TYPE_2 = 1;//typetwo


    /**
     * headView.xml的数值
     */
    class ActivityCutMainAddListener01 extends DefaultHttpCallback {

        public ActivityCutMainAddListener01(Context context) {
            super(context);
        }

        /**
         * Fills the summary line from the response items by index: value 0 goes to peiNums, value
         * 2 to youtubili and value 4 to wutubili, each percentage followed by "%".
         */
        @Override
        public void onResponseSuccess(String result) {
            PhotoAccessoriesModle peisModle = MyGsonUtils.parseJSON(result, PhotoAccessoriesModle.class);
            // Only state 1 updates the labels; any other state leaves the previous figures.
            if (peisModle.getState() == 1) {
                peiNums.setText(peisModle.getItems().get(0).getValue() + "");
                String xy = peisModle.getItems().get(2).getValue() + "";
                String wy = peisModle.getItems().get(4).getValue() + "";
                youtubili.setText(xy + "%");
                wutubili.setText(wy + "%");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Shows the server message if the body parses as ReturnValue, otherwise the generic
            // server error, and closes the loading dialog.
            ReturnValue info = GsonUtil.getPerson(result, ReturnValue.class);
            if (info != null) {
                ToastUtil.showToast(getActivity(), info.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    /**
     * 无条件查询的数据
     */
    class ActivityCutMainAddListener02 extends DefaultHttpCallback {

        public ActivityCutMainAddListener02(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Unfiltered response: rows come from the value of the first entry in items; a missing
            // model or empty items list leaves peis2List null.
            peisModle = MyGsonUtils.parseJSON(result, NewPeis.class);
            List<NewPeis2> peis2List = null;
            if (peisModle != null && peisModle.getItems() != null && peisModle.getItems().size() > 0) {
                peis2List = peisModle.getItems().get(0).getValue();
            }
            // Replace mode: listPeis is cleared and refilled, and setAdapter both attaches the
            // adapter the first time and rebinds it later.
            if (isRefLodPag == 1) {
                listPeis.clear();
                if (peis2List != null)
                    listPeis.addAll(peis2List);
                listView.setAdapter(mAdapter);
                listView.stopRefresh();
                // setResult is skipped when the response had no row list.
                if (peis2List != null)
                    listView.setResult(peis2List.size());

                listView.stopLoadMore();
            }
            // Append mode: an empty page keeps the current rows and shows "no more" toast; the
            // incremented page is kept, so the next load-more asks for the following index.
            if (isRefLodPag == 2) {
                if (peis2List == null || peis2List.size() == 0) {
                    listView.setResult(-2);
                    listView.stopLoadMore();
                    ToastUtil.showmToast(getActivity(), "没有更多查询数据了哦", 0);
                } else {
                    // New rows go after the existing ones, and notifyDataSetChanged redraws with
                    // the longer list.
                    listPeis.addAll(peis2List);
                    listView.stopRefresh();
                    listView.setResult(peis2List.size());
                    listView.stopLoadMore();
                    mAdapter.notifyDataSetChanged();
                }
            }
            // With no rows at all, the load-more indicator is stopped again.
            if (listPeis.size() == 0)
                listView.stopLoadMore();

            // The dialog opened by getNewPeis closes on every success path.
            dismissLoadDialog();

        }

        @Override
        public void onResponseFailed(String result) {
            // Stops both indicators so the list is not left spinning after an error.
            listView.stopRefresh();
            listView.stopLoadMore();
            if (isRefLodPag == 2) {
                // Undoes the increment made in onLoadMore, so the next load-more retries the same
                // page.
                page--;
            }
            ReturnValue info = GsonUtil.getPerson(result, ReturnValue.class);
            if (info != null) {
                ToastUtil.showToast(getActivity(), info.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    /**
     * 有条件查询的数据
     */
    class ActivityCutMainAddListener03 extends DefaultHttpCallback {

        public ActivityCutMainAddListener03(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Filtered response; rows are read the same way as in the unfiltered handler.
            peisModle = MyGsonUtils.parseJSON(result, NewPeis.class);
            List<NewPeis2> peis2List = null;
            if (peisModle != null && peisModle.getItems() != null && peisModle.getItems().size() > 0) {
                peis2List = peisModle.getItems().get(0).getValue();
            }
            // In a filtered search, an empty first page only shows a toast and stops the
            // indicators. The current rows and header stay as they are.
            if ((peis2List == null || peis2List.size() == 0) && isRefLodPag == 1) {
                ToastUtil.showToast(getActivity(), "未匹配到任何的配件信息");
                listView.stopRefresh();
                listView.stopLoadMore();
                dismissLoadDialog();
            } else {
                // The header collapses only when the first filtered page has rows, then those rows
                // replace the list.
                if (isRefLodPag == 1) {
                    //隐藏 搜索条件
                    viewHead.setVisibility(View.GONE);
                    viewHead1.setVisibility(View.VISIBLE);
                    allLinear.setVisibility(View.GONE);
                    allRelative.setVisibility(View.VISIBLE);
                    listPeis.clear();
                    listPeis.addAll(peis2List);
                    listView.setAdapter(mAdapter);
                    listView.stopRefresh();
                    listView.setResult(peis2List.size());
                    listView.stopLoadMore();

                }

                // Append in filtered mode, with the same empty-page handling as the unfiltered
                // handler.
                if (isRefLodPag == 2) {
                    if (peis2List == null || peis2List.size() == 0) {
                        listView.setResult(-2);
                        listView.stopLoadMore();
                        ToastUtil.showmToast(getActivity(), "没有更多查询数据了哦", 0);
                    } else {
                        listPeis.addAll(peis2List);
                        listView.stopRefresh();
                        listView.setResult(peis2List.size());
                        listView.stopLoadMore();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Stops load-more again when no rows are held.
            if (listPeis != null && listPeis.size() == 0) {
                listView.stopLoadMore();
            }
            dismissLoadDialog();
        }


        /**
         * Same rollback of page and error reporting as the unfiltered handler.
         */
        @Override
        public void onResponseFailed(String result) {
            listView.stopRefresh();
            listView.stopLoadMore();
            if (isRefLodPag == 2) {
                page--;
            }
            ReturnValue info = GsonUtil.getPerson(result, ReturnValue.class);
            if (info != null) {
                ToastUtil.showToast(getActivity(), info.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    /**
     * Requests the totals shown in the header; it opens no loading dialog and has no paging.
     */
    public void getAllNums() {
        // Every request carries the tenant, chain, user id and token of the signed-in user from
        // mUser.
        final Paramats param = new Paramats("ProductAction.GetTotalProductCount", mUser.rentid);
        param.setParameter("rentid", mUser.rentid);
        param.setParameter("chainId", mUser.chainid);
        param.setParameter("userid", mUser.userid);
        param.setParameter("usertoken", mUser.userToken);

        ApiCaller2 apiCaller = new ApiCaller2(new ActivityCutMainAddListener01(getActivity()));
        apiCaller.entrace(Constant.getErpUrl(getActivity()), param, getActivity(), false);
    }

    /**
     * 无条件查询新配件
     */
    public void getNewPeis(int pageIndex) {
        // Opens the loading dialog that the response handlers close.
        showLoadDialog();
        final Paramats param = new Paramats("ProductAction.GetNewProducts", mUser.rentid);
        param.setParameter("rentid", mUser.rentid);
        param.setParameter("chainId", mUser.chainid);
        param.setParameter("userid", mUser.userid);
        param.setParameter("usertoken", mUser.userToken);
        // This local Pager hides the page field; the field is not changed here.
        Pager page = new Pager();
        page.PageIndex = pageIndex;
        // Fixed page size of 10 rows, the same as in getSearchShops.
        page.PageSize = 10;
        param.Pager = page;

        ApiCaller2 apiCaller = new ApiCaller2(new ActivityCutMainAddListener02(getActivity()));
        apiCaller.entrace(Constant.getErpUrl(getActivity()), param, getActivity(), false);
    }

    /**
     * 有条件 查询仓库位置等  接口
     */
    public void getSearchShops(int pageIndex) {

        try {
            // Opens the loading dialog closed by ActivityCutMainAddListener03.
            showLoadDialog();
            final Paramats param = new Paramats("ProductAction.SearchProductList", mUser.rentid);
            param.setParameter("rentid", mUser.rentid);
            param.setParameter("chainId", mUser.chainid);
            param.setParameter("userid", mUser.userid);
            param.setParameter("usertoken", mUser.userToken);
            // Both flags are always sent, empty when "all" is selected, whereas text filters are
            // sent only when filled.
            param.setParameter("hasImage", hasImage);
            param.setParameter("isKcs", hasInventory);

            // Each non-empty field is URL-decoded before sending, so a scanned value such as
            // "A%2F1" is sent as "A/1".
            if (!"".equals(edit01.getText().toString())) {
                param.setParameter("code", decodeField(edit01.getText().toString()));
            }
            if (!"".equals(edit02.getText().toString())) {
                param.setParameter("name", decodeField(edit02.getText().toString()));
            }
            if (!"".equals(edit03.getText().toString())) {
                param.setParameter("fitcarName", decodeField(edit03.getText().toString()));
            }
            if (!"".equals(edit04.getText().toString())) {
                param.setParameter("supplyAddress", decodeField(edit04.getText().toString()));
            }
            if (!"".equals(edit05.getText().toString())) {
                param.setParameter("storeName", decodeField(edit05.getText().toString()));
            }
            if (!"".equals(edit06.getText().toString())) {
                param.setParameter("stkid", decodeField(edit06.getText().toString()));
            }
            if (!"".equals(edit07.getText().toString())) {
                param.setParameter("specFeature", decodeField(edit07.getText().toString()));
            }

            Pager page = new Pager();
            page.PageIndex = pageIndex;
            page.PageSize = 10;
            param.Pager = page;

            ApiCaller2 apiCaller = new ApiCaller2(new ActivityCutMainAddListener03(getActivity()));
            apiCaller.entrace(Constant.getErpUrl(getActivity()), param, getActivity(), false);
        } catch (Exception e) {
        }
    }

    /**
     * Decodes as UTF-8 ("+" becomes a space); if decoding throws, e.g. on "50%", the raw text is
     * returned.
     */
    private String decodeField(String text) {
        try {
            return URLDecoder.decode(text, "utf-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Handles the scan screens: request 99 fills the code field, 100 the shelf field, and other
     * results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == getActivity().RESULT_OK) {
            // The result is read from the "productId" extra for both request codes; a null value
            // gives the "nothing scanned" toast.
            String resultTc = data.getStringExtra("productId");
            if (resultTc != null) {
                if (edit01 != null) {
                    edit01.setText(resultTc);
                    // With the field present, the value goes in directly and any pending value is
                    // dropped.
                    drawingNo = "";
                } else {
                    // The view is not built yet, so the value waits in drawingNo for onCreateView
                    // or onSaveInstanceState.
                    drawingNo = resultTc;
                }
            } else {
                ToastUtil.showToast(getActivity(), "未扫到任何信息！");
            }
        }

        if (requestCode == 100 && resultCode == getActivity().RESULT_OK) {
            String resultTc = data.getStringExtra("productId");
            if (resultTc != null) {
                if (edit06 != null) {
                    edit06.setText(resultTc);
                    shelf = "";
                } else {
                    // Pending shelf value, applied in onCreateView like drawingNo.
                    shelf = resultTc;
                }
            } else {
                ToastUtil.showToast(getActivity(), "未扫到任何信息！");
            }
        }
    }

    /**
     * Bundle keys shared by onSaveInstanceState and the restore in onCreateView.
     */
    private final String DRAWING_NO = "drawingNo";
    private final String NAME = "name";
    private final String CAR_TYPE = "carType";
    private final String ADDRESS = "address";
    private final String WAREHOUSE = "warehouse";
    private final String SHELF = "shelf";
    private final String HAS_IMAGE = "hasImage";
    private final String HAS_INVENTORY = "hasInventory";

    /**
     * Saves the filter text and both flags; a pending scan value wins over the field text, since
     * the field may not hold it yet.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!StringUtil.isEmpty(drawingNo)) {
            outState.putString(DRAWING_NO, drawingNo);
        } else {
            outState.putString(DRAWING_NO, edit01.getText().toString());
        }

        outState.putString(NAME, edit02.getText().toString());
        outState.putString(CAR_TYPE, edit03.getText().toString());
        outState.putString(ADDRESS, edit04.getText().toString());
        outState.putString(WAREHOUSE, edit05.getText().toString());

        if (!StringUtil.isEmpty(shelf)) {
            outState.putString(SHELF, shelf);
        } else {
            outState.putString(SHELF, edit06.getText().toString());
        }

        // Saved as they are, so the restore can map them back to the checkboxes.
        outState.putString(HAS_IMAGE, hasImage);
        outState.putString(HAS_INVENTORY, hasInventory);
    }
}
