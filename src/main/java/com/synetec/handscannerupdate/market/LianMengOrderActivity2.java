/*
 * Manages an order list split into three tabs, each a fragment that is shown or hidden inside one
 * container, with a search field, a barcode scanner and a dynamic filter screen feeding them. A
 * keyword from typing, a scan broadcast or a camera scan goes through refreshData to the fragment
 * of the current tab, and each tab keeps its own last keyword, which is restored into the field
 * when that tab is selected again. Filter conditions returned from AllSearchDynamicActivity are
 * stored in fields and handed to whichever fragment is selected, both on return and on every later
 * tab switch. The scan broadcast is registered in onResume and released in onPause. The static
 * setNum lets other classes write the order count into the shared counter view.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Map;

//联盟订单
public class LianMengOrderActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Tab labels: setTabSelection paints the selected one red and clearSelection paints all of
     * them black.
     */
    TextView mTvFinish, mTvClose, mTvContinue;
    EditText mEtKey;
    CarrienOutFragment2 carrienOutFragment1;
    PayFinishFragment2 mpaFinishFragment;
    PayCloseFragment2 mPayCloseFragment;
    /**
     * Index of the selected tab, from 0 to 2. onClick sets it before calling setTabSelection, and
     * refreshData and the search case read it to pick which fragment receives a keyword.
     */
    int currentTab = 0;
    //保存搜索条件：
    String carroutKeyValueStr = "";
    /**
     * One stored keyword per tab, updated only when a keyword is actually sent to that tab's
     * fragment, and copied back into mEtKey on a tab switch.
     */
    String payfinishKeyValueStr = "";
    String closeKeyValueStr = "";
    /**
     * Both stay null until request 3 returns. Tab switches pass them as they are, so a fragment
     * can receive null filters before any dynamic search.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    Map<Integer, SaveSearchModel> map;
    /**
     * Static so setNum can reach it without an instance; it is assigned in initView, so setNum
     * works only after this activity has built its views.
     */
    static TextView mTvNum;
    /**
     * Underline indicators. Exactly one is visible after setTabSelection, and onActivityResult
     * uses that visibility to choose the target fragment.
     */
    View view1, view2, view3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pay_order_manage2);
        initView();
    }

    /**
     * * 设置订单数量
     *
     * @param num int
     */
    public static void setNum(int num) {
        if (num > 999) {
            mTvNum.setText("99+");
        } else {
            mTvNum.setText(num + "");
        }
    }

    private void initView() {
        RelativeLayout rl_head = findViewById(R.id.rl_head);
        RelativeLayout rl_add_accessories_search = findViewById(R.id.rl_add_accessories_search);
        rl_add_accessories_search.setVisibility(View.VISIBLE);
        rl_add_accessories_search.setOnClickListener(this);
        View rl_back = findViewById(com.mj_library.R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_head.setVisibility(View.VISIBLE);
        TextView tv_title = findViewById(com.mj_library.R.id.tv_title);
        // Only the presence of the extra decides the title; its value is never read.
        if (getIntent().hasExtra("isSerViceProd")) {
            tv_title.setText("网上订单");
        } else {
            tv_title.setText("联盟订单");
        }

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        findViewById(R.id.rl_continue).setOnClickListener(this);
        findViewById(R.id.rl_scan).setOnClickListener(this);
        mEtKey = findViewById(R.id.et_search);
        mEtKey.setHint("订单单号，客户名称，联系电话,送货地址");
        // The callback ignores the object it receives and rereads the field, then sends the text
        // through refreshData to the current tab.
        editSearchKey(this, mEtKey, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                refreshData(mEtKey.getText().toString());
            }

            @Override
            public void failue() {
            }
        });

        mTvContinue = (TextView) findViewById(R.id.tv_continue);
        mTvFinish = (TextView) findViewById(R.id.tv_finish);
        mTvClose = (TextView) findViewById(R.id.tv_close);
        // Assigned here, so the static setNum can only be used once this method has run.
        mTvNum = findViewById(R.id.tv_num);
        mTvFinish.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
        // currentTab already starts at 0, so the first tab is shown and the stored state agrees
        // with it.
        setTabSelection(0);

    }

    //扫码广播事件：
    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and released in onPause, so scans are received only while
        // this screen is in the foreground. Only productId is used, and the other scanned values
        // are ignored.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String productId, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                mEtKey.setText("");
                mEtKey.setText(productId);
                refreshData(mEtKey.getText().toString());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2();
    }

    //刷新数据：
    private void refreshData(String keywordStr) {
        // An empty keyword is dropped, so clearing the field neither reloads the list nor resets
        // the tab's stored keyword. If the tab's fragment is still null, the keyword is not stored
        // either.
        if (!StringUtil.isEmpty(keywordStr)) {
            //刷新数据:
            if (currentTab == 0) {
                if (carrienOutFragment1 != null) {
                    carroutKeyValueStr = keywordStr;
                    carrienOutFragment1.setKeyRefresh(keywordStr);
                }
            } else if (currentTab == 1) {//已经完成的：
                if (mpaFinishFragment != null) {
                    payfinishKeyValueStr = keywordStr;
                    mpaFinishFragment.setKeyRefresh(keywordStr);
                }
            } else if (currentTab == 2) {
                if (mPayCloseFragment != null) {
                    closeKeyValueStr = keywordStr;
                    mPayCloseFragment.setKeyRefresh(keywordStr);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 is the camera scanner started from rl_scan. A non-empty productId reloads the
        // current tab and fills the field, and an empty one shows a toast and changes nothing.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            String key = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(key)) {
                refreshData(key);
                mEtKey.setText(key);
            } else {
                Toast.makeText(LianMengOrderActivity2.this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            //动态控件：
            dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
            // Stored in fields, not only forwarded, so later tab switches in onClick give the
            // newly selected fragment the same conditions.
            map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");

            // The target is picked by which indicator is visible; setTabSelection always leaves
            // exactly one visible, and that one matches currentTab.
            if (view1.getVisibility() == View.VISIBLE) {
                carrienOutFragment1.setKeyModle(dynamicModles, map);
            } else if (view2.getVisibility() == View.VISIBLE) {
                mpaFinishFragment.setKeyModle(dynamicModles, map);
            } else if (view3.getVisibility() == View.VISIBLE) {
                mPayCloseFragment.setKeyModle(dynamicModles, map);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // currentTab changes first so that later searches go to this tab. Then the tab's
            // keyword is restored, the fragment is shown, and the current filters are passed to
            // it.
            case R.id.tv_finish:
                currentTab = 1;
                mEtKey.setText(payfinishKeyValueStr);
                setTabSelection(1);
                mpaFinishFragment.setKeyModle(dynamicModles, map);
                break;
            case R.id.tv_close:
                currentTab = 2;
                mEtKey.setText(closeKeyValueStr);
                setTabSelection(2);
                mPayCloseFragment.setKeyModle(dynamicModles, map);
                break;
            // Unlike refreshData, this path also sends an empty field, so searching with no text
            // replaces the tab's stored keyword with an empty one.
            case R.id.bn_search://搜索数据：以下是执行搜索操作
                if (currentTab == 0) {
                    if (carrienOutFragment1 != null) {
                        carroutKeyValueStr = mEtKey.getText().toString();
                        carrienOutFragment1.setKeyRefresh(carroutKeyValueStr);
                    }
                } else if (currentTab == 1) {//已经完成的：
                    if (mpaFinishFragment != null) {
                        payfinishKeyValueStr = mEtKey.getText().toString();
                        mpaFinishFragment.setKeyRefresh(payfinishKeyValueStr);
                    }
                } else if (currentTab == 2) {
                    if (mPayCloseFragment != null) {
                        closeKeyValueStr = mEtKey.getText().toString();
                        mPayCloseFragment.setKeyRefresh(closeKeyValueStr);
                    }
                }
                break;
            case R.id.rl_scan://扫码：
                // The listener may be called more than once, and a one-element array lets the
                // anonymous class count those calls, so the scanner is started only on the first
                // grant.
                int[] sucessTP = new int[]{0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(LianMengOrderActivity2.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            // Request code 99 is what onActivityResult checks to read the scanned
                            // productId.
                            startActivityForResult(intent, 99);
                        }
                    }
                });
                break;
            // Same sequence as the other tab cases: set the index, restore this tab's keyword,
            // show it, then hand over the stored filters.
            case R.id.rl_continue:
                currentTab = 0;
                mEtKey.setText(carroutKeyValueStr);
                setTabSelection(0);
                carrienOutFragment1.setKeyModle(dynamicModles, map);
                break;
            case R.id.rl_add_accessories_search://搜索：
                Intent intent = new Intent(LianMengOrderActivity2.this, AllSearchDynamicActivity.class);
                intent.putExtra("pag", "11_1");
                // Request code 3 sends the returned dynamicModles and mapModle extras to the
                // branch in onActivityResult that hands them to the visible tab.
                startActivityForResult(intent, 3);
                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;
        }
        // Tracks every click after the switch, including clicks that matched no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Fragments are first looked up by tag, so after recreation the instances restored by the
     * FragmentManager are reused and no second copy is added. For an index outside 0 to 2, every
     * fragment ends up hidden and no indicator is shown.
     */
    private void setTabSelection(int index) {
        /* 每次选中之前先清楚掉上次的选中状态 */
        clearSelection();
        FragmentManager fm = getSupportFragmentManager();
        if (carrienOutFragment1 == null) {
            carrienOutFragment1 = (CarrienOutFragment2) fm.findFragmentByTag("tab_continue");
        }
        if (mpaFinishFragment == null) {
            mpaFinishFragment = (PayFinishFragment2) fm.findFragmentByTag("tab_finish");
        }
        if (mPayCloseFragment == null) {
            mPayCloseFragment = (PayCloseFragment2) fm.findFragmentByTag("tab_close");
        }
        // All existing fragments are hidden in the same transaction that shows or adds the
        // selected one, so only one is visible after the commit.
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
        switch (index) {
            case 0:
                /* 选中第一个tab时，改变指示线和文字颜色 */
                view1.setVisibility(View.VISIBLE);
                mTvContinue.setTextColor(getResources().getColor(R.color.red_color));
                if (carrienOutFragment1 == null) {
                    /* 如果CarrienOutFragment1为空，则创建一个并添加到界面上 */
                    carrienOutFragment1 = new CarrienOutFragment2();
                    transaction.add(R.id.order_fragment, carrienOutFragment1, "tab_continue");
                } else {
                    /* 如果CarrienOutFragment1不为空，则直接将它显示出来 */
                    transaction.show(carrienOutFragment1);
                }
                break;
            case 1:
                /* 选中第二个tab时，改变指示线和文字颜色 */
                view2.setVisibility(View.VISIBLE);
                mTvFinish.setTextColor(getResources().getColor(R.color.red_color));
                if (mpaFinishFragment == null) {
                    /* 如果PayFinishFragment2为空，则创建一个并添加到界面上 */
                    mpaFinishFragment = new PayFinishFragment2();
                    transaction.add(R.id.order_fragment, mpaFinishFragment, "tab_finish");
                } else {
                    /* 如果PayFinishFragment2不为空，则直接将它显示出来 */
                    transaction.show(mpaFinishFragment);
                }
                break;
            case 2:
                view3.setVisibility(View.VISIBLE);
                mTvClose.setTextColor(getResources().getColor(R.color.red_color));
                if (mPayCloseFragment == null) {
                    /* 如果PayCloseFragment2为空，则创建一个并添加到界面上 */
                    mPayCloseFragment = new PayCloseFragment2();
                    transaction.add(R.id.order_fragment, mPayCloseFragment, "tab_close");
                } else {
                    /* 如果PayCloseFragment2不为空，则直接将它显示出来 */
                    transaction.show(mPayCloseFragment);
                }
                break;
            default:
                break;
        }
        // The commit is asynchronous, so a fragment added here is attached later, after the caller
        // has already returned.
        transaction.commit();
    }

    /**
     * Resets all three labels, so the one setTabSelection turns red afterwards is the only
     * highlighted tab.
     */
    private void clearSelection() {
        mTvContinue.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        mTvClose.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        mTvFinish.setTextColor(getResources().getColor(com.mj_library.R.color.black));

    }

    private void hideFragments(FragmentTransaction transaction) {
        if (carrienOutFragment1 != null) {
            transaction.hide(carrienOutFragment1);
        }
        if (mpaFinishFragment != null) {
            transaction.hide(mpaFinishFragment);
        }
        if (mPayCloseFragment != null) {
            transaction.hide(mPayCloseFragment);
        }

    }

    /**
     * Unlike setNum, this writes the given text as it is, with no capping.
     */
    public void setNumber(String title) {
        mTvNum.setText(title);
    }

}
