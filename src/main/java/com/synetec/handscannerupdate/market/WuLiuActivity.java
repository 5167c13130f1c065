/*
 * Hosts a logistics delivery screen with tabs over a ViewPager, and sends every search source out
 * as one local broadcast. Typed keywords, physical-key scans, Bluetooth scanner reads and camera
 * scan results are each written into the search box. The box text is then sent as a local
 * broadcast under the extra "keywordStr". The static pag field tracks the selected tab and is
 * reset in initView. onActivityResult passes results on to the page fragments. Scanner listeners
 * are registered in onResume and released in onPause, so they act only while the screen is in
 * front.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.PagerSlidingTabStrip;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class WuLiuActivity extends BaseActivity implements View.OnClickListener{
    View view;
    TextView title;
    RelativeLayout rl_back,rl_search,rl_add,rl_scan;
    /**
     * Index of the selected tab, written by both tab listeners and reset to 0 in initView. Because
     * it is static, it is shared beyond this instance, and WuLiuFrament reads it to decide whether
     * it may attach its adapter.
     */
    public static int pag=0;
    /**
     * Tab titles by position, read by getPageTitle. When only two fragments exist, getCount is 2,
     * so the third title is never asked for.
     */
    private final String[] TITLES1 = { "未发", "发运中", "已发" };
    /**
     * Pages in tab order. Index 2 exists only when the launching intent lacks the isLookLogstic
     * extra, which is why every access to index 2 repeats that check.
     */
    public List<Fragment> framents;
    ViewPager vp_pager;
    public EditText editext;
    /**
     * Obtained in onCreate before initView runs, because the search callbacks installed there send
     * through it.
     */
    LocalBroadcastManager lbm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a field because onResume passes it to the Bluetooth scanner
        // dialog.
        view= LayoutInflater.from(this).inflate(R.layout.activity_u_wuliu, null);
        setContentView(view);
        lbm = LocalBroadcastManager.getInstance(this);
        initView();
    }

    //初始化控件及参数
    public void initView() {
        pag=0;
        //标题设置
        title=(TextView)findViewById(R.id.title);
        rl_back=(RelativeLayout)findViewById(R.id.rl_back);
        rl_search=(RelativeLayout)findViewById(R.id.rl_search);
        rl_add=(RelativeLayout)findViewById(R.id.rl_add);
        rl_scan=(RelativeLayout)findViewById(R.id.rl_scan);
        editext = (EditText) findViewById(R.id.editext);

        rl_add.setVisibility(View.VISIBLE);
        rl_add.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        rl_scan.setOnClickListener(this);

        title.setText("物流配送");
        editext.setHint("客户名称，单号、来源单号");
        //监听回车键搜索
        BaseActivity.editSearchKey(this, editext, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                String keywordStr = "";
                // Clearing and then setting the box makes the broadcast keyword exactly what the
                // box shows. For example, a result of "A123" replaces any earlier text, and "A123"
                // is sent under keywordStr. The key-scan, Bluetooth and camera paths below repeat
                // this same pattern.
                editext.setText("");
                editext.setText(object.toString());
                keywordStr = editext.getText().toString();
                Intent broadcastIntent = new Intent("jason.broadcast.PupSearch");
                broadcastIntent.putExtra("keywordStr", keywordStr);
                lbm.sendBroadcast(broadcastIntent);
            }

            @Override
            public void failue() {

            }
        });

        // The first two pages are both WuLiuWeiFaFrament instances. The third, WuLiuYiFaFrament,
        // is added only when the isLookLogstic extra is absent, giving 2 or 3 pages.
        framents=new ArrayList<>();
        framents.clear();
        framents.add(new WuLiuWeiFaFrament());
        framents.add(new WuLiuWeiFaFrament());
        if(getIntent().hasExtra("isLookLogstic")){
        }else{
            framents.add(new WuLiuYiFaFrament());
        }

        vp_pager=(ViewPager)findViewById(R.id.pager2);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        MyPagerAdapter adapter = new MyPagerAdapter(supportFragmentManager);
        vp_pager.setAdapter(adapter);
        //保留全部页面不销毁
        vp_pager.setOffscreenPageLimit(3);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(vp_pager);
        tabs.setTextColor(Color.parseColor("#999999"));
        tabs.setTextSize(LayoutParamentUtils.dip2px(WuLiuActivity.this, 14));
        // Tab taps set pag before switching the page. An index outside 0..2 leaves pag unchanged
        // but still switches the page.
        tabs.setSelectCurrent(new PagerSlidingTabStrip.SelectCurrentListerener() {

            @Override
            public void setCurrent(int current) {
                if (current == 0) {
                    pag = 0;
                } else if (current == 1) {
                    pag = 1;
                } else if (current == 2) {
                    pag = 2;
                }
                vp_pager.setCurrentItem(current);

            }
        });
        // Swipes update pag the same way tab taps do, so pag follows the visible page whichever
        // way it changes.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int postion) {
                if (postion == 0) {
                    pag = 0;
                } else if (postion == 1) {
                    pag = 1;
                } else if (postion == 2) {
                    pag = 2;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * PagerAdapter
     *
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions come from getCount below, which is at most 3, so they stay within the
            // three titles.
            return TITLES1[position];
        }

        @Override
        public Fragment getItem(int position) {
            return framents.get(position);
        }

        @Override
        public int getCount() {
            return framents.size();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //快捷键或pda物理按键扫描广播注册
        Common.getInstance(WuLiuActivity.this).registerScandBroadCast_first(new ResultCallback2() {

            @Override
            public void sucess(String barcodeStr, String barcodePIDStr, String pkNums,
                               String batchcode, String originalCode) {
                //barcodeStr 为扫描出来的值
                String keywordStr = "";
                editext.setText("");
                editext.setText(barcodeStr);
                keywordStr = editext.getText().toString();
                Intent broadcastIntent = new Intent("jason.broadcast.PupSearch");
                broadcastIntent.putExtra("keywordStr", keywordStr);
                lbm.sendBroadcast(broadcastIntent);
            }
        });

        //蓝牙扫描回调
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
        // Bluetooth reads follow the same box-and-broadcast path as key scans. bleSucess and
        // failue only set the scanner icon state to 1 or -1.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String barcodeStr, final String barcodePIDStr,
                                         final String pkNums, final String batchcode, String originalCode) {
                //barcodeStr 为扫描出来的值
                String keywordStr = "";
                editext.setText("");
                editext.setText(barcodeStr);
                keywordStr = editext.getText().toString();
                Intent broadcastIntent = new Intent("jason.broadcast.PupSearch");
                broadcastIntent.putExtra("keywordStr", keywordStr);
                lbm.sendBroadcast(broadcastIntent);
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
    }

    @Override
    protected void onPause() {
        super.onPause();
        //快捷键或pda物理按键扫描广播反注册
        Common.getInstance(WuLiuActivity.this).unRegisterScanBroadCast2_first();
        // Clearing the Bluetooth data callback keeps reads from reaching this screen while it is
        // paused. onResume installs the callback again.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back://关闭页面
                finish();
                break;
            case R.id.rl_search://搜索页面
                Intent intent=new Intent(this,AllStatisticsSearchActivity.class);
                // The search screen receives the tag "11_7" and request code 100. Its result is
                // handled in onActivityResult.
                intent.putExtra("pag","11_7");
                startActivityForResult(intent,100);
                break;
            case R.id.rl_add://批量配送
                // Opening batch delivery first checks the add right of the batch-send module. On
                // failure the server message is parsed and shown, falling back to the generic
                // server error text when parsing yields null.
                BaseActivity.checkUpdataMobileRight(this, mUser, getResources().getString(R.string.ware_batchSendCargo_module_code),
                        getResources().getString(R.string.popedom_code_xinzeng), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                Intent intent = new Intent(WuLiuActivity.this , BatchLogisticsActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue returnValue = GsonUtil.getPerson(reuslt,ReturnValue.class);
                                if(returnValue!=null){
                                    ToastUtil.showToast(WuLiuActivity.this, returnValue.Message);
                                }else{
                                    ToastUtil.showToast(WuLiuActivity.this, getString(R.string.server_error));
                                }
                            }
                        });

                break;
            case R.id.rl_scan://扫一扫
                // A one-element array serves as a counter the listener can change. Only the first
                // grant call opens the camera scanner, so repeated onHasPermission calls launch it
                // once.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String [] {Manifest.permission.CAMERA},
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permission) {
                                sucessTP[0]++;
                                if(sucessTP[0]==1){
                                    Intent intent1 = new Intent(WuLiuActivity.this , MipcaActivityCapture.class);
                                    // Request code 99 routes the scanned value back to
                                    // onActivityResult.
                                    intent1.putExtra("morevalue", 1);
                                    startActivityForResult(intent1, 99);
                                }
                            }
                        });

                break;
            default:
                break;
        }
        // Tracking runs for every click, including ones that reach the default branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Search results (code 100) go to every page, and to the third only when it exists. pag
        // only selects which entry is null-checked first.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            if (framents.get(pag) != null) {
                framents.get(0).onActivityResult(requestCode, resultCode, data);
                framents.get(1).onActivityResult(requestCode, resultCode, data);
                if(getIntent().hasExtra("isLookLogstic")){
                }else{
                    framents.get(2).onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            // The camera scanner returns its value under productId. A non-null value goes through
            // the box-and-broadcast path; otherwise a toast says nothing was scanned.
            String barcode = data.getStringExtra("productId");
            if (barcode != null) {
                String keywordStr = "";
                editext.setText("");
                editext.setText(barcode);
                keywordStr = editext.getText().toString();
                Intent broadcastIntent = new Intent("jason.broadcast.PupSearch");
                broadcastIntent.putExtra("keywordStr", keywordStr);
                lbm.sendBroadcast(broadcastIntent);
            } else {
                ToastUtil.showToast(WuLiuActivity.this, "未扫到任何信息！");
            }
        }
        else if (resultCode == RESULT_OK && requestCode == 0) {
            // Results with code 0 go only to the third page, and only when it is a
            // WuLiuYiFaFrament. The isLookLogstic check keeps framents.get(2) from being called on
            // a two-page list.
            if (framents.size() != 0) {
                if(getIntent().hasExtra("isLookLogstic")){

                }else{
                    if (framents.get(2) instanceof WuLiuYiFaFrament) {
                        WuLiuYiFaFrament accountBook = (WuLiuYiFaFrament) framents.get(2);
                        if (accountBook != null)
                            accountBook.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
        else if (requestCode == 1002 && resultCode == RESULT_OK && data!=null) {
            if (framents.size() != 0) {
                if(getIntent().hasExtra("isLookLogstic")){

                }else{
                    if (framents.get(2) instanceof WuLiuYiFaFrament) {
                        WuLiuYiFaFrament accountBook = (WuLiuYiFaFrament) framents.get(2);
                        if (accountBook != null)
                            accountBook.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

}
