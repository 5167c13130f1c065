/*
 * Runs the warehouse-business screen: four tabbed pages of the same fragment type (all,
 * unprocessed, processing, completed), plus search, filter and sort controls and barcode input.
 * Filter choices are stored in this activity's fields, and each change is announced with the local
 * broadcast action "jason.broadcast.PupSearch". A sort change instead refreshes the visible page
 * directly. On creation, one request fetches the per-status counts and writes them into the tab
 * titles. Between onResume and onPause, hardware-scan and BLE callbacks fill the search box, and a
 * 60-second timer refreshes whichever page `pag` points at.
 */
package com.synetec.handscannerupdate.warehouse;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyViewPager;
import com.synetec.handscanner.util.PagerSlidingTabStrip;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.model.CangkuModel;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 仓库业务
 */
public class WareHouseOperationsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Search box. Typed keywords, scanned barcodes and camera-scan results all end up here and in
     * keywordStr.
     */
    EditText etSearch;
    TextView tv_default, tv_renWu, tv_warehouse, tvCanku;
    MyViewPager vp_pager;
    PagerSlidingTabStrip psts;
    ArrayList<Fragment> framents;
    /**
     * Tab titles read by MyPagerAdapter.getPageTitle. The array reference is final but its
     * elements are rewritten by setDatas to add counts.
     */
    private final String[] TITLES1 = {"全部", "未处理", "处理中", "已完成"};
    /**
     * Index (0..3) of the page currently shown. It is kept in sync by the tab-click and
     * page-change listeners, and it picks the fragment that setParamtBay and the timer refresh.
     */
    int pag = 0;
    /**
     * Used for every "jason.broadcast.PupSearch" send, so the broadcasts stay inside this app's
     * process.
     */
    LocalBroadcastManager lbm;
    View view;
    /**
     * Option popups for in/out type, sort order and task scope. Each is built on its first click
     * and reused afterwards.
     */
    SelectPicPopupWindow03 wareHouseType, selectPicPopupWindowTime, renWuType;
    RelativeLayout rl_search;

    //全部任务 未分配任务 我的任务
    String outAll = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because onResume passes it to the BLE scanner dialog.
        view = LayoutInflater.from(this).inflate(R.layout.activity_warehouse_operations, null);
        setContentView(view);
        lbm = LocalBroadcastManager.getInstance(this);
        initView();
    }

    public void initView() {
        // Clears the module marker first. It is set to "433" a few lines below, together with
        // outin "0", so the screen starts on 出仓.
        AppContext.getInstance().put("from_module", "");

        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setOnClickListener(this);
        rl_search.setVisibility(View.VISIBLE);

        findViewById(R.id.rl_scan).setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.et_search);

        // Runs when the search key is confirmed. It copies the box text into keywordStr and
        // broadcasts it, both as the "search" extra and through the shared field.
        BaseActivity.editSearchKey(this, etSearch, new BaseActivity.BaseResult()
        {
            @Override
            public void sucess(Object o)
            {
                keywordStr = etSearch.getText().toString();
                Intent intent = new Intent("jason.broadcast.PupSearch");
                intent.putExtra("search", keywordStr);
                lbm.sendBroadcast(intent);

            }

            @Override
            public void failue()
            {

            }
        });
        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("仓库业务");

        tv_warehouse = (TextView) this.findViewById(R.id.tv_warehouse);
        tv_warehouse.setOnClickListener(this);
        tvCanku = (TextView) this.findViewById(R.id.tv_changku);
        tvCanku.setOnClickListener(this);
        //筛选仓库相关
        outin = "0";
        AppContext.getInstance().put("from_module", "433");
        tvCanku.setText("出仓");
        // Announces the default 出仓 filter (outin "0") before the pages are set up; this broadcast
        // carries no extras.
        Intent intent2 = new Intent("jason.broadcast.PupSearch");
        lbm.sendBroadcast(intent2);

        //任务
        tv_renWu = this.findViewById(R.id.tv_renWu);
        tv_renWu.setOnClickListener(this);
        tv_default = this.findViewById(R.id.tv_default);
        tv_default.setOnClickListener(this);

        // Four instances of the same fragment type, one per tab title in TITLES1. The list index
        // equals the tab index, and setParamtBay and the timer handler depend on that.
        framents = new ArrayList<>();
        framents.add(new WareHouseOperationFragment());
        framents.add(new WareHouseOperationFragment());
        framents.add(new WareHouseOperationFragment());
        framents.add(new WareHouseOperationFragment());

        vp_pager = (MyViewPager) findViewById(R.id.pager2);
        FragmentManager fm = getSupportFragmentManager();
        final MyPagerAdapter adapter = new MyPagerAdapter(fm);
        vp_pager.setAdapter(adapter);
        psts = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        psts.setViewPager(vp_pager);
        // Starts on page 1 (未处理). pag is set by hand here because the page-change listener is
        // attached only later.
        pag = 1;
        vp_pager.setCurrentItem(1);
        psts.setTextColor(Color.parseColor("#666666"));

        psts.setTextSize(LayoutParamentUtils.dip2px(this, 12));
        // A tab click copies positions 0..3 into pag and moves the pager there. Any other position
        // leaves pag unchanged but still calls setCurrentItem with the old pag.
        psts.setSelectCurrent(pos -> {
            if (pos == 0) {
                pag = 0;
            } else if (pos == 1) {
                pag = 1;
            } else if (pos == 2) {
                pag = 2;
            } else if (pos == 3) {
                pag = 3;
            }
            vp_pager.setCurrentItem(pag);
        });
        psts.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps pag in step with swipes, so the timer and sort refreshes target the page
                // the user actually sees.
                if (i == 0) {
                    pag = 0;
                } else if (i == 1) {
                    pag = 1;
                } else if (i == 2) {
                    pag = 2;
                } else if (i == 3) {
                    pag = 3;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Requests the per-status counts once, using the defaults set above (outin "0", empty
        // keyword and task scope).
        getPurPurchasesHeadNums();

        // When the global "entryAndexitWays" value equals "1", the warehouse button filters by
        // group instead of by warehouse. A null value is treated as "", so it falls back to 仓库.
        if (StringUtil.isSame(AppContext.getInstance().get("entryAndexitWays") != null
                ? AppContext.getInstance().get("entryAndexitWays").toString() : "", "1")) {
            tv_warehouse.setText("分组");
        } else {
            tv_warehouse.setText("仓库");
        }
        // Screens opened with the "isYCSapParameter" extra keep the in/out selector locked on its
        // 出仓 default.
        if (getIntent().hasExtra("isYCSapParameter")) {
            tvCanku.setEnabled(false);
        } else {
            tvCanku.setEnabled(true);
        }
    }

    /**
     * Refreshes the fragment at index pag when isFlush is true. With isFlush false it does
     * nothing, and an empty or null list returns early, e.g. pag 2 and isFlush true calls
     * framents.get(2).onRefresh().
     */
    public void setParamtBay(boolean isFlush) {
        if (pag == 0) {
            if (framents == null || framents.size() == 0) {
                return;
            }
            WareHouseOperationFragment fragment = (WareHouseOperationFragment) framents.get(0);
            if (isFlush) {
                fragment.onRefresh();
            }
        } else if (pag == 1) {
            if (framents == null || framents.size() == 0) {
                return;
            }
            WareHouseOperationFragment fragment = (WareHouseOperationFragment) framents.get(1);
            if (isFlush) {
                fragment.onRefresh();
            }
        } else if (pag == 2) {
            if (framents == null || framents.size() == 0) {
                return;
            }
            WareHouseOperationFragment fragment = (WareHouseOperationFragment) framents.get(2);
            if (isFlush) {
                fragment.onRefresh();
            }
        } else if (pag == 3) {
            if (framents == null || framents.size() == 0) {
                return;
            }
            WareHouseOperationFragment fragment = (WareHouseOperationFragment) framents.get(3);
            if (isFlush) {
                fragment.onRefresh();
            }
        }
    }


    //控件点击
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_scan:
                // A one-element array lets the anonymous listener change the counter. Only the
                // first onHasPermission call starts the capture screen; later calls are ignored.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "",
                        new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessTP[0]++;
                                if (sucessTP[0] == 1) {
                                    Intent intent2 = new Intent(WareHouseOperationsActivity.this, MipcaActivityCapture.class);
                                    intent2.putExtra("morevalue", 1);
                                    // Request code 99 is matched in onActivityResult, which reads
                                    // the "productId" extra.
                                    WareHouseOperationsActivity.this.startActivityForResult(intent2, 99);
                                }
                            }
                        });
                break;
            case R.id.rl_search:
                // Publishes the current in/out filter globally before opening the advanced search
                // screen. Its result comes back under request code 100 as a "map" extra.
                AppContext.getInstance().put("warehouseOutin", outin);
                Intent intent = new Intent(this, AllStatisticsSearchActivity.class);
                intent.putExtra("pag", "12_1");
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_changku:
                if (wareHouseType == null) {
                    wareHouseType = new SelectPicPopupWindow03(this, 8, null, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object object) {
                            // Maps each option to outin and from_module: 全部作业 gives "" and "", 入仓
                            // gives "1" and "432", 出仓 gives "0" and "433". Any other text changes
                            // only the label.
                            if (StringUtil.isSame(object.toString(), "全部作业")) {
                                outin = "";
                                AppContext.getInstance().put("from_module", "");
                            } else if (StringUtil.isSame(object.toString(), "入仓")) {
                                outin = "1";
                                AppContext.getInstance().put("from_module", "432");
                            } else if (StringUtil.isSame(object.toString(), "出仓")) {
                                outin = "0";
                                AppContext.getInstance().put("from_module", "433");
                            }
                            tvCanku.setText(object.toString());
                            Intent intent2 = new Intent("jason.broadcast.PupSearch");
                            lbm.sendBroadcast(intent2);
                        }
                    });
                }
                wareHouseType.showAtLocation((View) findViewById(R.id.tv_changku), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_default:
                if (selectPicPopupWindowTime == null) {
                    // Maps the sort option to selectOrderBy: 默认 gives "", 时间 "time", 仓库 "whid",
                    // 来源单号 "refdocno". It then refreshes only the visible page through
                    // setParamtBay(true) rather than broadcasting.
                    selectPicPopupWindowTime = new SelectPicPopupWindow03(this, 58, null, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object object) {
                            if (StringUtil.isSame(object.toString(), "默认")) {
                                selectOrderBy = "";
                            } else if (StringUtil.isSame(object.toString(), "时间")) {
                                selectOrderBy = "time";
                            } else if (StringUtil.isSame(object.toString(), "仓库")) {
                                selectOrderBy = "whid";
                            } else if (StringUtil.isSame(object.toString(), "来源单号")) {
                                selectOrderBy = "refdocno";
                            }

                            tv_default.setText(object.toString());
                            setParamtBay(true);
                        }
                    });
                }
                selectPicPopupWindowTime.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_renWu:
                if (renWuType == null) {
                    renWuType = new SelectPicPopupWindow03(this, 60, null, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object object) {
                            if (StringUtil.isSame(object.toString(), "全部任务")) {
                                // outAll is sent as "taskid" in the count request: "0" for all
                                // tasks, "-1" for unassigned tasks, and the logged-in user's id
                                // for 我的任务. It starts as "".
                                outAll = "0";
                            } else if (StringUtil.isSame(object.toString(), "未分配任务")) {
                                outAll = "-1";
                            } else if (StringUtil.isSame(object.toString(), "我的任务")) {
                                outAll = mUser.userid;
                            }
                            tv_renWu.setText(object.toString());
                            Intent intent2 = new Intent("jason.broadcast.PupSearch");
                            lbm.sendBroadcast(intent2);
                        }
                    });
                }
                renWuType.showAtLocation((View) findViewById(R.id.tv_changku), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_warehouse:
                // The loading dialog stays up until getStoreList calls back; both callbacks
                // dismiss it.
                showLoadDialog();
                // finalTag is 1 in group mode (entryAndexitWays equals "1") and 0 in warehouse
                // mode. It is captured once per click, so both callbacks below use the same mode.
                final int finalTag = StringUtil.isSame(AppContext.getInstance().get("entryAndexitWays") != null
                        ? AppContext.getInstance().get("entryAndexitWays").toString() : ""
                        , "1") ? 1 : 0;
                CommonBase.getStoreList(mUser, this, new BaseResult() {
                    @Override
                    public void sucess(Object paramObject) {
                        dismissLoadDialog();
                        // An empty result shows no popup. Unlike the other popups, this one is
                        // rebuilt on every click from freshly fetched data.
                        if (!StringUtil.isEmpty(paramObject)) {
                            List<CangkuModel> selectLaberModels = new ArrayList<>();
                            List<CangkuModel> laberModels = (List<CangkuModel>) paramObject;
                            // In warehouse mode, a "不区分仓库" entry with an empty id goes first. Its
                            // empty id is skipped when ids are joined, so picking it alone clears
                            // the warehouse filter.
                            if (finalTag == 0) {
                                CangkuModel cangkuModel = new CangkuModel();
                                cangkuModel.id = "";
                                cangkuModel.name = "不区分仓库";
                                selectLaberModels.add(cangkuModel);
                                selectLaberModels.addAll(laberModels);
                            } else {
                                selectLaberModels.addAll(laberModels);
                                // In group mode, each entry's groupname is copied into name,
                                // presumably so the popup shows group names; the models from the
                                // result are changed in place.
                                for (int i = 0; i < selectLaberModels.size(); i++) {
                                    selectLaberModels.get(i).name = selectLaberModels.get(i).groupname;
                                }
                            }

                            // Popup type 57 is used in warehouse mode and returns the whole list
                            // with isSelect flags. Type 26 is used in group mode and returns one
                            // CangkuModel.
                            SelectPicPopupWindow03 selectPicPopupWindow = new SelectPicPopupWindow03(WareHouseOperationsActivity.this,
                                    finalTag == 0 ? 57 : 26, selectLaberModels, new SelectPicPopupWindow03.ClickInemListener() {
                                @Override
                                public void result(Object object) {
                                    if (finalTag == 0) {
                                        List<CangkuModel> otherModels = (List<CangkuModel>) object;
                                        StringBuffer stringBuffer = new StringBuffer();
                                        StringBuffer stringBuffer2 = new StringBuffer();
                                        // Selected ids are joined with a trailing comma and names
                                        // are concatenated with no separator. For example,
                                        // selected ids "3" and "7" named A and B give whidStr
                                        // "3,7," and the label "AB".
                                        for (int j = 0; j < otherModels.size(); j++) {
                                            if (otherModels.get(j).isSelect == true) {
                                                if (!StringUtil.isEmpty(otherModels.get(j).id)) {
                                                    stringBuffer.append(otherModels.get(j).id);
                                                    stringBuffer.append(",");
                                                }
                                                stringBuffer2.append(otherModels.get(j).name);
                                            }
                                        }

                                        whidStr = stringBuffer.toString();
                                        // whname is cleared because the label now lists several
                                        // names; only the advanced search result fills it.
                                        whname = "";
                                        tv_warehouse.setText(stringBuffer2.toString());
                                    } else {
                                        CangkuModel cangkuModel = (CangkuModel) object;
                                        // Group mode stores only groupid. whidStr is left as it
                                        // was, and getPurPurchasesHeadNums sends just groupid when
                                        // entryAndexitWays equals "1".
                                        groupid = StringUtil.subZeroAndDot(cangkuModel.id);
                                        tv_warehouse.setText(cangkuModel.groupname);
                                    }
                                    Intent intent2 = new Intent("jason.broadcast.PupSearch");
                                    lbm.sendBroadcast(intent2);
                                }
                            });

                            // Anchored to the clicked view v, which is still the warehouse
                            // TextView when the asynchronous callback runs.
                            selectPicPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }

                    @Override
                    public void failue() {
                        dismissLoadDialog();
                    }
                }, "", "", "1", "", finalTag, outin);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so hardware scans reach this screen only
        // while it is in the foreground.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String barcodeResultStr, String barcodePIDStr, String pkNums, String packageCode, String originalData) {
                // Clears the box before setting the barcode, so a repeat scan of the same code
                // still replaces the text. The keyword is then broadcast without extras.
                etSearch.setText("");
                etSearch.setText(barcodeResultStr);
                keywordStr = etSearch.getText().toString();
                Intent intent = new Intent("jason.broadcast.PupSearch");
                lbm.sendBroadcast(intent);
            }
        });
        // Hooks the BLE scanner settings to this screen's root view. Scanned barcodes follow the
        // same path as hardware scans, and the connection state only changes the BLE icon (1 on
        // success, -1 on failure).
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String barcodeResultStr, String barcodePIDStr
                    , String number, String packageCode, String originalData) {
                etSearch.setText("");
                etSearch.setText(barcodeResultStr);
                keywordStr = etSearch.getText().toString();
                Intent intent = new Intent("jason.broadcast.PupSearch");
                lbm.sendBroadcast(intent);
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
        // Starts the minute-by-minute refresh. onPause tears it down, so each resume builds a new
        // timer.
        autoFlush();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled java.util.Timer or TimerTask cannot be scheduled again. Nulling both fields
        // forces autoFlush to create fresh ones on the next resume instead of throwing
        // IllegalStateException.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        // Dropping the BLE callback stops scans from updating this paused screen.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    /**
     * Serves the pages straight from framents and the titles from TITLES1, so the counts written
     * by setDatas appear once the tab strip is notified.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int location) {
            return TITLES1[location];
        }

        @Override
        public Fragment getItem(int pos) {
            return framents.get(pos);
        }

        @Override
        public int getCount() {
            return framents.size();
        }
    }

    /**
     * Shows a half-screen-wide dropdown under v with a single "货架盘整" item that opens
     * StorageDullActivity; the second item in the layout is hidden.
     */
    public void showPop(View v) {
        View bottomView = LayoutInflater.from(this).inflate(R.layout.ppw_add_produce, null);
        final PopupWindow popupWindow = new PopupWindow(bottomView, CommonUtil.getScreenWidth(getApplicationContext()) / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_chain_get = (TextView) bottomView.findViewById(R.id.tv_chain_get);
        TextView tv_shougong_add = (TextView) bottomView.findViewById(R.id.tv_shougong_add);
        tv_chain_get.setText("货架盘整");
        tv_shougong_add.setVisibility(View.GONE);
        bottomView.findViewById(R.id.tv_chain_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                Intent intent = new Intent(WareHouseOperationsActivity.this, StorageDullActivity.class);
                startActivity(intent);
            }
        });
        popupWindow.setTouchable(true);
        // The background drawable is set together with outside-touchable so that a touch outside
        // the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v);
    }

    Timer mTimer;
    TimerTask mTimeTask;
    /**
     * A TimerTask runs on the Timer's own background thread. Messages are therefore handed to this
     * Handler, created with the activity on the main thread, so fragment refreshes happen on the
     * UI thread.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For message 1, the fragment at pag reloads its top data (with false) and then its
            // list. For example, pag 3 refreshes framents.get(3), the 已完成 page.
            if (msg.what == 1) {
                if (pag == 0) {
                    if (framents == null || framents.size() == 0) {
                        return;
                    }
                    WareHouseOperationFragment fragment = (WareHouseOperationFragment) framents.get(0);
                    fragment.getTopDatas(false);
                    fragment.onRefresh();
                } else if (pag == 1) {
                    if (framents == null || framents.size() == 0) {
                        return;
                    }
                    WareHouseOperationFragment fragment = (WareHouseOperationFragment) framents.get(1);
                    fragment.getTopDatas(false);
                    fragment.onRefresh();
                } else if (pag == 2) {
                    if (framents == null || framents.size() == 0) {
                        return;
                    }
                    WareHouseOperationFragment fragment = (WareHouseOperationFragment) framents.get(2);
                    fragment.getTopDatas(false);
                    fragment.onRefresh();
                } else if (pag == 3) {
                    if (framents == null || framents.size() == 0) {
                        return;
                    }
                    WareHouseOperationFragment fragment = (WareHouseOperationFragment) framents.get(3);
                    fragment.getTopDatas(false);
                    fragment.onRefresh();
                }
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String productId = data.getStringExtra("productId");
            // An empty "productId" shows a toast and leaves the search box and keywordStr
            // unchanged.
            if (!StringUtil.isEmpty(productId)) {
                etSearch.setText("");
                etSearch.setText(productId);
                //发送广播
                keywordStr = productId;
                Intent intent = new Intent("jason.broadcast.PupSearch");
                lbm.sendBroadcast(intent);
            } else {
                Toast.makeText(WareHouseOperationsActivity.this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // Advanced search results are ignored when the intent or its "map" extra is missing or
            // empty.
            if (data == null) {
                return;
            }
            Object map = data.getSerializableExtra("map");
            if (StringUtil.isEmpty(map)) {
                return;
            }
            // Clears every filter the search screen can set, except whidStr and whname, before
            // applying the returned entries. Filters absent from the map are therefore dropped,
            // while a warehouse choice without a "store" entry carries over.
            docnoStr = "";
            custnameStr = "";
            empidStr = "";
            empnameStr = "";
            priorityStr = "";
            begintime = "";
            endtime = "";
            paymentId = "";
            deliverId = "";
            // Each SaveSearchModel is routed by its pag tag. Text fields (doc, sourceunit) use
            // nameStr, id fields use keyStr, and billingdate fills the start and end times.
            Map<Integer, SaveSearchModel> maps = (Map<Integer, SaveSearchModel>) map;
            SaveSearchModel model = null;
            Set<Integer> integers = maps.keySet();
            for (Integer i : integers) {
                model = maps.get(i);
                if (StringUtil.isSame(model.pag, "doc")) {
                    docnoStr = StringUtil.subZeroAndDot(model.nameStr);
                } else if (StringUtil.isSame(model.pag, "sourceunit")) {
                    custnameStr = StringUtil.subZeroAndDot(model.nameStr);
                } else if (StringUtil.isSame(model.pag, "store")) {
                    whidStr = StringUtil.subZeroAndDot(model.keyStr);
                    whname = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "employ")) {
                    empidStr = StringUtil.subZeroAndDot(model.keyStr);
                    empnameStr = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "prioritylist")) {
                    priorityStr = StringUtil.subZeroAndDot(model.keyStr);
                } else if (StringUtil.isSame(model.pag, "billingdate")) {
                    begintime = model.startimeStr;
                    endtime = model.endtimeStr;
                } else if (StringUtil.isSame(model.pag, "settlementmethod")) {
                    paymentId = StringUtil.subZeroAndDot(model.keyStr);
                } else if (StringUtil.isSame(model.pag, "deliverymode")) {
                    deliverId = StringUtil.subZeroAndDot(model.keyStr);
                }
            }
            // One broadcast after all fields are set, so receivers see the complete new filter at
            // once.
            Intent intent = new Intent("jason.broadcast.PupSearch");
            lbm.sendBroadcast(intent);
        }

    }

    /**
     * 定时刷新当前界面
     */
    private void autoFlush() {
        // Timer and task are created only when missing, i.e. after onCreate or after onPause has
        // nulled them.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimeTask == null) {
            mTimeTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    timeHandler.sendMessage(message);
                }
            };
        }
        // The first refresh fires 60 000 ms after scheduling and then every 60 000 ms, until
        // onPause cancels it.
        if (mTimer != null && mTimeTask != null)
            mTimer.schedule(mTimeTask, 60 * 1000, 60 * 1000);
    }

    /**
     * Requests the per-status counts that setDatas writes into the tab titles, sending every
     * current filter field.
     */
    protected void getPurPurchasesHeadNums() {
        // isButtonClick lets one request run at a time. If one is still pending, this call only
        // shows the loading dialog and sends nothing. Either response callback sets the flag back
        // to true.
        if (isButtonClick) {
            isButtonClick = false;
        } else {
            showLoadDialog();
            return;
        }
        Paramats paramats = new Paramats("StockInAction.GetStockOutAndInHead", mUser.rentid);
        paramats.setParameter("keywords", keywordStr);
        paramats.setParameter("outin", outin);
        paramats.setParameter("taskid", outAll);
        // In group mode only groupid is sent. Otherwise whid and whname are sent, and groupid is
        // left out.
        if (StringUtil.isSame(AppContext.getInstance().get("entryAndexitWays") != null
                ? AppContext.getInstance().get("entryAndexitWays").toString() : ""
                , "1")) {
            paramats.setParameter("groupid", groupid);
        } else {
            paramats.setParameter("whid", whidStr);
            paramats.setParameter("whname", whname);
        }
        paramats.setParameter("docno", docnoStr);
        paramats.setParameter("custname", custnameStr);
        paramats.setParameter("empid", empidStr);
        paramats.setParameter("empname", empnameStr);
        paramats.setParameter("priority", priorityStr);
        paramats.setParameter("selectOrderBy", selectOrderBy);
        paramats.setParameter("begintime", begintime);
        paramats.setParameter("endtime", endtime);
        paramats.setParameter("paymentId", paymentId);
        paramats.setParameter("deliverId", deliverId);
        new ApiCaller2(new GetPurPurchasesListener(this)).entrace(Constant.getErpUrl(this),
                paramats, this, false);
    }

    /**
     * Appends counts to the four tab titles, e.g. all "12" gives "全部  [12]". Then it redraws the
     * tab strip.
     */
    public void setDatas(String all, String auto, String yun, String send) {
        TITLES1[0] = "全部  [" + all + "]";
        TITLES1[1] = "未处理  [" + auto + "]";
        TITLES1[2] = "处理中  [" + yun + "]";
        TITLES1[3] = "已完成  [" + send + "]";
        psts.notifyDataSetChanged();
    }

    /**
     * Starts true so the first getPurPurchasesHeadNums call is allowed through.
     */
    private boolean isButtonClick = true;

    /**
     * Both outcomes clear the in-flight flag and dismiss the loader. Success reads the "all",
     * "undone", "processing" and "completed" data fields as the four tab counts.
     */
    private class GetPurPurchasesListener extends DefaultHttpCallback {
        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            final ReturnValue fv = GsonUtil.getPerson(result, ReturnValue.class);
            String all = fv.getDataFieldValue("all");
            String auto = fv.getDataFieldValue("undone");
            String yun = fv.getDataFieldValue("processing");
            String send = fv.getDataFieldValue("completed");
            setDatas(all, auto, yun, send);
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            dismissLoadDialog();

            final ReturnValue fv = GsonUtil.getPerson(result, ReturnValue.class);
            // On failure every tab shows a zero count, so stale numbers are not left in the
            // titles.
            setDatas("0", "0", "0", "0");
        }
    }

    /**
     * Filter state shared by the count request, the popups and the advanced search. Fields without
     * an initializer stay null until assigned, and empnameStr starts as "".
     */
    String keywordStr, whname, whidStr, docnoStr, custnameStr, empidStr, empnameStr = "", priorityStr;
    /**
     * outin is set to "0" in initView before any request reads it. groupid stays null until a
     * group is picked, and selectOrderBy "" means default order.
     */
    String outin, begintime = "", endtime = "", paymentId = "", deliverId = "", groupid, selectOrderBy = "";

}
