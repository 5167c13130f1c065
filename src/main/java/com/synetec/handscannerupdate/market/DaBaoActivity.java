/*
 * Hosts the packing-management list: a ViewPager of two or three DaBaoFrament tabs under a sliding
 * tab strip, with a search box and filter pickers above them. Typed text, hardware-scanner and
 * BLE-scanner barcodes, the delivery-type popup and the document-type/area popup each send their
 * value to the tabs as a local broadcast on the action "jason.broadcast.PupSearch". The warehouse
 * picker fetches its list from the server through ApiCaller2 and hands the chosen id straight to
 * the tab on screen. The static pag field tracks the selected tab index. Scanner listeners are
 * registered in onResume and released in onPause, so scans reach this screen only while it is in
 * the foreground.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.DocnoTypeModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.PagerSlidingTabStrip;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.interface_modle.PopupSelectPositionAllResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements DaBaoFrament.IPackSucess, so each tab it creates can push scanned text back into the
 * search box through scanSSIdToEt.
 */
public class DaBaoActivity extends BaseActivity implements View.OnClickListener, DaBaoFrament.IPackSucess {
    /**
     * Page titles are looked up by adapter position. When only two tabs are built, the third title
     * is never read.
     */
    private final String[] TITLES1 = {"未打包", "打包中", "已打包"};
    TextView title, tv_zhangHu, tv_docnoType, tv_whidAdress;

    EditText editext;
    RelativeLayout rl_back, rl_search, rl_add, rl_scan;
    View view;
    /**
     * One list is shared by every popup and by the warehouse callback. Each path clears and
     * refills it before showing its popup, and the selection callbacks read it at click time, so
     * it must still hold that popup's entries when the user picks one.
     */
    List<Object> listPupop = new ArrayList<>();
    LocalBroadcastManager lbm;
    LinearLayout lr_zhangHu, lr_docnoType;

    /**
     * Static, so the value outlives this activity instance; initView resets it to 0. Valid values
     * are 0 to 2, kept in step by both the tab-click and page-change listeners.
     */
    public static int pag = 0;
    SelectPicPopupWindow03 menuWindow3;

    ViewPager vp_pager;

    public List<Fragment> framents;

    /**
     * Filter strings sent to the tabs. An empty string means no filter; otherwise they hold
     * comma-terminated lists such as "'SS','SL'," and "7,".
     */
    String docnoType = "", deliveryAreaIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a field because onResume passes it to the BLE scanner
        // dialog as its anchor view.
        view = LayoutInflater.from(this).inflate(R.layout.activity_u_dabao, null);
        setContentView(view);
        lbm = LocalBroadcastManager.getInstance(this);
        initView();
    }

    public void initView() {
        // Reset here because the static value may still hold the tab index from an earlier
        // instance of this screen.
        pag = 0;
        title = findViewById(R.id.title);
        rl_back = findViewById(R.id.rl_back);
        rl_search = findViewById(R.id.rl_search);
        lr_zhangHu = findViewById(R.id.lr_type);
        tv_zhangHu = findViewById(R.id.lr_type_name);
        tv_whidAdress = findViewById(R.id.tv_whidAdress);
        rl_add = findViewById(R.id.rl_add);
        rl_scan = findViewById(R.id.rl_scan);
        editext = findViewById(R.id.editext);
        lr_docnoType = findViewById(R.id.lr_docnoType);
        tv_docnoType = findViewById(R.id.tv_docnoType);
        rl_add.setVisibility(View.GONE);
        rl_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        lr_zhangHu.setOnClickListener(this);
        findViewById(R.id.img_search_docno).setOnClickListener(this);
        findViewById(R.id.tv_cleanDocno).setOnClickListener(this);
        findViewById(R.id.lr_whidAdress).setOnClickListener(this);
        // The warehouse selector is shown only when the app-wide "packbywarehouse" value is the
        // string "1". A missing key or any other value hides it.
        if (AppContext.getInstance().get("packbywarehouse") != null && StringUtil.isSame(AppContext.getInstance().get("packbywarehouse").toString(), "1")) {
            findViewById(R.id.lr_whidAdress).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.lr_whidAdress).setVisibility(View.GONE);
        }
        rl_scan.setOnClickListener(this);
        title.setText("打包管理列表");
        editext.setHint("客户名称,电话,金额,销售单号,拣货人");

        editext.setTextSize(13);
        //实例化Fragment集合
        framents = new ArrayList<Fragment>();
        if (framents.size() > 0) {
            framents.clear();
        }

        DaBaoFrament a1 = new DaBaoFrament();
        a1.setIPackSucess(this);
        framents.add(a1);
        DaBaoFrament a2 = new DaBaoFrament();
        a2.setIPackSucess(this);
        framents.add(a2);
        // With the "isLookPick" extra only the first two tabs exist. onActivityResult and the
        // warehouse callback check the same extra or the list size before touching index 2.
        if (!getIntent().hasExtra("isLookPick")) {
            DaBaoFrament a3 = new DaBaoFrament();
            a3.setIPackSucess(this);
            framents.add(a3);
        }

        //初始化Fragment，提供适配器

        vp_pager = findViewById(R.id.pager2);
        FragmentManager fm = getSupportFragmentManager();
        MyPagerAdapter adapter = new MyPagerAdapter(fm);
        vp_pager.setAdapter(adapter);

        //设置缓存
        vp_pager.setOffscreenPageLimit(3);
        //初始化滚动条
        PagerSlidingTabStrip tab = findViewById(R.id.tabs);
        tab.setViewPager(vp_pager);
        tab.setTextColor(Color.parseColor("#999999"));
        // The size is converted from 14dp to pixels for this device before being handed to the tab
        // strip.
        tab.setTextSize(LayoutParamentUtils.dip2px(this, 14));
        // Clicking a tab title updates pag and switches the page; onPageSelected below sets pag
        // too, so swiping and clicking both keep it current. Positions above 2 leave pag
        // unchanged.
        tab.setSelectCurrent((position) -> {
            if (position == 0) {
                pag = 0;
            } else if (position == 1) {
                pag = 1;
            } else if (position == 2) {
                pag = 2;
            }
            vp_pager.setCurrentItem(position);
        });
        tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    pag = 0;
                } else if (position == 1) {
                    pag = 1;
                } else if (position == 2) {
                    pag = 2;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // When the search box reports a value, its string form is broadcast as "search" with tag
        // "1". These are the same extras the scanner paths use, so the tabs treat typed and
        // scanned text alike.
        editSearchKey(this, editext, new BaseResult() {
            @Override
            public void sucess(Object result) {
                Intent intent2 = new Intent("jason.broadcast.PupSearch"); //用于通知页面刷新数据
                intent2.putExtra("search", result.toString());
                intent2.putExtra("tag", "1");
                lbm.sendBroadcast(intent2);
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the barcode argument is used. The box is cleared and refilled with the scan, then
        // the same "search"/"tag" broadcast as typed input is sent.
        Common.getInstance(this).registerScandBroadCast_first((barcode, scanEnglishName, ssDocno, productId, customPid) -> {
            editext.setText("");
            editext.setText(barcode);
            Intent intent2 = new Intent("jason.broadcast.PupSearch"); //用于通知页面刷新数据
            intent2.putExtra("search", barcode);
            intent2.putExtra("tag", "1");
            lbm.sendBroadcast(intent2);
        });
        // The BLE dialog is a singleton, so its data listener is replaced on every resume and set
        // to null again in onPause.
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String barcode, String barcodePIDStr, String barcodePkNumStr, String rollNumStr, String barcodeSKUStr) {
                editext.setText("");
                editext.setText(barcode);
                Intent intent2 = new Intent("jason.broadcast.PupSearch"); //用于通知页面刷新数据
                intent2.putExtra("search", barcode);
                intent2.putExtra("tag", "1");
                lbm.sendBroadcast(intent2);
            }

            @Override
            public void bleSucess() {
                // 1 is used after a successful BLE connection and -1 after a failure.
                BuleScanPDASetDialog.getInstence().setBleImage(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleImage(-1);
            }
        });

        // When "isPrintIn" is the string "true", the search text is cleared and the first tab is
        // shown. No broadcast is sent here, so the tabs keep whatever search they last received.
        if (AppContext.getInstance().get("isPrintIn") != null && StringUtil.isSame(AppContext.getInstance().get("isPrintIn").toString(), "true")) {
            editext.setText("");
            pag = 0;
            vp_pager.setCurrentItem(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so a scan made while another screen is in
        // front does not reach this one.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:

                Intent intent = new Intent(DaBaoActivity.this, AllSearchDynamicActivity.class);
                // The result comes back under request code 3 and is forwarded to the tabs in
                // onActivityResult.
                intent.putExtra("pag", "10_1");
                startActivityForResult(intent, 3);
                break;
            case R.id.lr_type:
                // The four delivery-type labels below are rebuilt into the shared list each time
                // this popup opens.
                listPupop.clear();
                listPupop.add("全部");
                listPupop.add("物流托运");
                listPupop.add("客户自提");
                listPupop.add("配送服务");
                menuWindow3 = new SelectPicPopupWindow03(DaBaoActivity.this, 36, listPupop, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object result) {
                        //result返回选中的行数
                        Integer position = Integer.parseInt(result.toString());
                        // The popup reports the chosen row as a string index. For example, "2"
                        // selects "客户自提", which is shown in the label and then broadcast as the
                        // "type" extra.
                        tv_zhangHu.setText(listPupop.get(position).toString());
                        if (!"".equals(listPupop.get(position).toString())) {
                            String langName = listPupop.get(position).toString();
                            Intent intent = new Intent("jason.broadcast.PupSearch"); //用于通知页面刷新数据
                            intent.putExtra("type", langName);
                            lbm.sendBroadcast(intent);
                        }
                    }
                });
                menuWindow3.showAtLocation(lr_zhangHu, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
                break;
            case R.id.lr_whidAdress:
                getCommonActionGetStopList(v);
                break;
            case R.id.img_search_docno:
                // These labels feed the multi-select popup. Its result holds DocnoTypeModle items:
                // type 1 items are document types, and other items are delivery areas identified
                // by id.
                listPupop.clear();
                listPupop.add("全部");
                listPupop.add("销售单");
                listPupop.add("采购退货单");
                listPupop.add("调拨出库单");
                listPupop.add("其他出库");


                SelectPicPopupWindow04 menuWindow3 = new SelectPicPopupWindow04(DaBaoActivity.this, 99, -1, listPupop, null, new PopupSelectPositionAllResult() {
                    @Override
                    public void sucess(List<Object> result) {
                        //result为选中的条目
                        if (result == null || result.size() == 0) {
                            lr_docnoType.setVisibility(View.GONE);
                        } else {
                            lr_docnoType.setVisibility(View.VISIBLE);

                            StringBuffer sb = new StringBuffer();
                            StringBuffer sb2 = new StringBuffer();
                            StringBuffer sb3 = new StringBuffer();


                            for (int i = 0; i < result.size(); i++) {
                                DocnoTypeModle model = (DocnoTypeModle) result.get(i);
                                // Worked example: picking 销售单 and 调拨出库单 plus an area with id 7
                                // gives sb2 "'SS','SL',", sb3 "7,", and sb holding every chosen
                                // name followed by a full-width comma.
                                if (model.type == 1) {
                                    sb.append(model.name).append("，");
                                    if (StringUtil.isSame(model.name, "全部")) {
                                        // This assignment has no lasting effect, because docnoType
                                        // is overwritten from sb2 after the loop.
                                        docnoType = "";
                                    } else if (StringUtil.isSame(model.name, "销售单")) {
                                        sb2.append("'SS',");
                                    } else if (StringUtil.isSame(model.name, "采购退货单")) {
                                        sb2.append("'PT',");
                                    } else if (StringUtil.isSame(model.name, "调拨出库单")) {
                                        sb2.append("'SL',");
                                    } else if (StringUtil.isSame(model.name, "其他出库")) {
                                        sb2.append("'OO',");
                                    }
                                } else {
                                    sb.append(model.name).append("，");
                                    sb3.append(model.id).append(",");
                                }
                            }

                            // If no document type was picked, docnoType is cleared.
                            // The same holds for deliveryAreaIds below when no area was picked.
                            if (!StringUtil.isEmpty(sb2.toString())) {
                                docnoType = sb2.toString();
                                // When all four types are picked in list order, the string equals
                                // no filter and is sent as empty. The match is exact, so the same
                                // four types in a different order are sent as listed.
                                if (StringUtil.isSame(docnoType, "'SS','PT','SL','OO',")) {
                                    docnoType = "";
                                }
                            } else {
                                docnoType = "";
                            }
                            deliveryAreaIds = sb3.toString();
                            tv_docnoType.setText(sb.toString());


                            Intent intent1 = new Intent("jason.broadcast.PupSearch"); //用于通知页面刷新数据
                            intent1.putExtra("docnoType", docnoType);
                            intent1.putExtra("deliveryAreaIds", deliveryAreaIds);
                            lbm.sendBroadcast(intent1);
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                menuWindow3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_cleanDocno:
                // Clears both filters, hides their summary row, and broadcasts the empty values so
                // the tabs drop them.
                docnoType = "";
                deliveryAreaIds = "";
                lr_docnoType.setVisibility(View.GONE);
                Intent intent1 = new Intent("jason.broadcast.PupSearch"); //用于通知页面刷新数据
                intent1.putExtra("docnoType", docnoType);
                intent1.putExtra("deliveryAreaIds", deliveryAreaIds);
                lbm.sendBroadcast(intent1);
                break;
            case R.id.rl_scan:
                // A one-element array gives the listener a mutable counter. Only the first
                // permission grant opens the camera; any later callback is ignored.
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String arg1) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent1 = new Intent(DaBaoActivity.this, MipcaActivityCapture.class);
                            intent1.putExtra("morevalue", 1);
                            // The camera result returns under request code 99 and is handled in
                            // onActivityResult.
                            startActivityForResult(intent1, 99);
                        }
                    }
                });
                break;
            default:
                break;
        }
        // Runs after every branch, including the default, so each click on this listener is
        // tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity itself started these requests, so the tabs do not receive the results on
        // their own; each existing tab is handed the result explicitly. A null "productId" means
        // nothing was read, and only a toast is shown.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String orderid = data.getStringExtra("productId");
            if (orderid != null) {
                editext.setText("");
                editext.setText(orderid);
                framents.get(0).onActivityResult(requestCode, resultCode, data);
                framents.get(1).onActivityResult(requestCode, resultCode, data);
                if (!getIntent().hasExtra("isLookPick")) {
                    framents.get(2).onActivityResult(requestCode, resultCode, data);
                }

            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }

        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // The check looks only at the current tab, but every tab still receives the search
            // page's result.
            if (framents.get(pag) != null) {
                framents.get(0).onActivityResult(requestCode, resultCode, data);
                framents.get(1).onActivityResult(requestCode, resultCode, data);
                if (!getIntent().hasExtra("isLookPick")) {
                    framents.get(2).onActivityResult(requestCode, resultCode, data);
                }

            }

        }
    }

    //获取仓库地址列表并弹出选择
    public void getCommonActionGetStopList(View view) {
        // The loading dialog opened here is dismissed in both the success and the failure
        // callback.
        showLoadDialog();
        // Calls the server action "CommonAction.GetStopList" with the signed-in user's tenant,
        // chain, user id and token.
        Paramats paramats = new Paramats("CommonAction.GetStopList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetCommonActionGetStopList(this, view));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Receives the warehouse list. On success it shows a picker built from it and passes the
     * chosen warehouse id to the visible tab.
     */
    private class GetCommonActionGetStopList extends DefaultHttpCallback {

        View view;

        public GetCommonActionGetStopList(Context context, View view) {
            super(context);
            this.view = view;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnLoginSet = GsonUtil.getPerson(result, ReturnValue.class);
            // Rows come from the "table" data table. A row without "name" becomes an empty entry,
            // so list positions stay aligned with listMap.
            List<Map<String, String>> listMap = returnLoginSet.getDataTableFieldValue("table");
            listPupop.clear();
            for (int i = 0; i < listMap.size(); i++) {
                listPupop.add(listMap.get(i).get("name") != null ? listMap.get(i).get("name").toString() : "");
            }
            menuWindow3 = new SelectPicPopupWindow03(DaBaoActivity.this, 36, listPupop, new SelectPicPopupWindow03.ClickInemListener() {
                @Override
                public void result(Object result) {
                    // Here the popup's result is cast straight to an int. It indexes both
                    // listPupop and listMap, which were filled in the same order.
                    int index = (int) result;
                    tv_whidAdress.setText(listPupop.get(index).toString());

                    // Both the two-tab ("isLookPick") and three-tab layouts are handled.
                    // FragmentPagerAdapter marks
                    // only the current page as menu-visible, so the first match is the tab on
                    // screen.
                    if (framents != null && framents.size() >= 2) {
                        // The visible tab receives the chosen row's "id", or an empty string when
                        // the row has none.
                        if (framents.get(0).isMenuVisible()) {
                            ((DaBaoFrament) framents.get(0)).getTopParamt(listMap.get(index).get("id") != null ? listMap.get(index).get("id").toString() : "");
                        } else if (framents.get(1).isMenuVisible()) {
                            ((DaBaoFrament) framents.get(1)).getTopParamt(listMap.get(index).get("id") != null ? listMap.get(index).get("id").toString() : "");
                        } else if (framents.size() == 3 && framents.get(2).isMenuVisible()) {
                            ((DaBaoFrament) framents.get(2)).getTopParamt(listMap.get(index).get("id") != null ? listMap.get(index).get("id").toString() : "");
                        }
                    }
                }
            });
            menuWindow3.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        }

        @Override
        public void onResponseFailed(String result) {
            // Shows the server's message when the body parses, otherwise the generic server-error
            // string. The loading dialog is closed in either case.
            ReturnValue returnLoginSet = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnLoginSet != null) {
                ToastUtil.showToast(returnLoginSet.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * Serves the fragments prebuilt in initView, so the page count is 2 or 3. Titles come from
     * TITLES1 by the same position.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES1[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its FragmentManager has no fragment for
            // the position yet; it returns the instances created in initView.
            return framents.get(position);
        }

        @Override
        public int getCount() {
            return framents.size();
        }
    }

    @Override
    public void scanSSIdToEt(String scanCOntent) {
        // Callback from a tab: puts the scanned content in the search box without broadcasting it.
        editext.setText(scanCOntent);
    }
}
