/*
 * Hosts three tabs that swap child fragments inside R.id.shop_fragment: two HasBeenOnShopFragment
 * instances, given "type" 1 and 0, and a ClassificationShopFragment. setTabSelection runs each
 * switch in one transaction on the host activity's support fragment manager. It resets tab
 * styling, recovers restored fragments by tag, hides every existing child, and then shows or
 * lazily adds the chosen one. Children are created only when first selected and are then kept and
 * shown again rather than replaced. The "type" argument read before inflation decides whether a
 * back header that finishes the activity appears. The analytics overrides only forward lifecycle
 * events to the tracking helper.
 */
package com.synetec.handscanner.manage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.ShoProduceSerachActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PayShopManageFragment extends  Fragment implements View.OnClickListener{
    /**
     * Stays null when the host is not a FragmentActivity. setTabSelection, findRestoredFragments
     * and the search click all use it.
     */
    FragmentActivity mPayMainActivity;
    TextView mTvHasBeenonShop;
    TextView mTvHasNotBeenonshop;
    TextView mTvClassfic;
    /**
     * Tab 0's fragment, distinguished from mHasNoBeenOnShopFragment2 only by its "type" argument.
     */
    HasBeenOnShopFragment mHasBeenOnShopFragment;
    HasBeenOnShopFragment mHasNoBeenOnShopFragment2;
    ClassificationShopFragment mClassificationShopFragment;
    /**
     * Fixed tags let findRestoredFragments find children the manager recreated after the host was
     * rebuilt.
     */
    private static final String TAG_HAS_BEEN_ON_SHOP = "tag_has_been_on_shop";
    private static final String TAG_HAS_NOT_BEEN_ON_SHOP = "tag_has_not_been_on_shop";
    private static final String TAG_CLASSIFICATION = "tag_classification";
    int type = 0; //为1时显示返回按钮
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof FragmentActivity){
            mPayMainActivity = (FragmentActivity)activity;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before initView, which reads type to decide whether the back header is shown.
        initethod();
        View rootview = inflater.inflate(R.layout.fragment_pay_shop_manage,null);
        initView(rootview);
        return rootview;
    }

    private void initethod() {
        Bundle b = getArguments();
        if(b!=null){
            // Missing arguments or a missing key both leave type at 0, so the back header stays
            // hidden.
            type = b.getInt("type", 0);
        }
    }

    private void initView(View rootview) {
        if(type == 1){
            RelativeLayout mrlHeadBack = (RelativeLayout)rootview.findViewById(R.id.rl_head_back);
            mrlHeadBack.setVisibility(View.VISIBLE);
            mrlHeadBack.setOnClickListener(this);
        }
        mTvHasBeenonShop = (TextView)rootview.findViewById(R.id.tv_has_beenonshop);
        mTvHasBeenonShop.setOnClickListener(this);
        mTvHasNotBeenonshop = (TextView)rootview.findViewById(R.id.tv_has_not_beenonshop);
        mTvHasNotBeenonshop.setOnClickListener(this);
        mTvClassfic = (TextView)rootview.findViewById(R.id.tv_classfic);
        mTvClassfic.setOnClickListener(this);
        (rootview.findViewById(R.id.rl_shop_search)).setOnClickListener(this); //查询

        // Tab 0 is selected each time the view is created.
        setTabSelection(0);
    }


    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index
     *            每个tab页对应的下标。0表示已上架，1表示未上架，2表示分类管理。
     */
    public void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        clearSelection();
        // 开启一个Fragment事务
        FragmentTransaction transaction = mPayMainActivity.getSupportFragmentManager().beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        findRestoredFragments();
        // Runs after findRestoredFragments so that restored children are hidden too. Otherwise a
        // restored tab could stay visible underneath the selected one.
        hideFragments(transaction);
        switch (index) {
            case 0:
                // 当被点击时，改变所有的相关颜色和图片
                mTvHasBeenonShop.setTextColor(getResources().getColor(R.color.blue_color));
                mTvHasBeenonShop.setBackgroundResource(R.drawable.left_white_line_corner_boder);
                if (mHasBeenOnShopFragment == null) {
                    // 如果Fragment为空，则创建一个并添加到界面上
                    mHasBeenOnShopFragment = new HasBeenOnShopFragment();
                    Bundle b = new Bundle();
                    // Tab 0 passes type 1 and tab 1 passes type 0 to the same fragment class.
                    b.putInt("type", 1);
                    mHasBeenOnShopFragment.setArguments(b);
                    transaction.add(R.id.shop_fragment, mHasBeenOnShopFragment, TAG_HAS_BEEN_ON_SHOP);
                } else {
                    // 如果Fragment不为空，则直接将它显示出来
                    transaction.show(mHasBeenOnShopFragment);
                }
                break;
            case 1:
                mTvHasNotBeenonshop.setTextColor(getResources().getColor(R.color.blue_color));
                // The middle tab uses a plain colour as its background, while the outer tabs use
                // corner-shaped drawables.
                mTvHasNotBeenonshop.setBackgroundResource(R.color.white);
                if(mHasNoBeenOnShopFragment2 == null) {
                    mHasNoBeenOnShopFragment2 = new HasBeenOnShopFragment();
                    Bundle b = new Bundle();
                    b.putInt("type", 0);
                    mHasNoBeenOnShopFragment2.setArguments(b);
                    transaction.add(R.id.shop_fragment, mHasNoBeenOnShopFragment2, TAG_HAS_NOT_BEEN_ON_SHOP);
                }else{
                    transaction.show(mHasNoBeenOnShopFragment2);
                }
                break;
            case 2:
                mTvClassfic.setBackgroundResource(R.drawable.right_white_bg_corner_boder);
                mTvClassfic.setTextColor(getResources().getColor(R.color.blue_color));
                if(mClassificationShopFragment == null){
                    mClassificationShopFragment = new ClassificationShopFragment();
                    transaction.add(R.id.shop_fragment,mClassificationShopFragment, TAG_CLASSIFICATION);
                }else{
                    transaction.show(mClassificationShopFragment);
                }
                break;
            // Any other index leaves every tab unstyled and every child hidden.
            default:
                break;
        }
        // commit() schedules the transaction on the fragment manager rather than applying it at
        // once.
        transaction.commit();
    }


    // Picks up tab fragments that the fragment manager restored after the host was recreated.
    private void findRestoredFragments() {
        FragmentManager fm = mPayMainActivity.getSupportFragmentManager();
        if (mHasBeenOnShopFragment == null) {
            mHasBeenOnShopFragment = (HasBeenOnShopFragment) fm.findFragmentByTag(TAG_HAS_BEEN_ON_SHOP);
        }
        if (mHasNoBeenOnShopFragment2 == null) {
            mHasNoBeenOnShopFragment2 = (HasBeenOnShopFragment) fm.findFragmentByTag(TAG_HAS_NOT_BEEN_ON_SHOP);
        }
        if (mClassificationShopFragment == null) {
            mClassificationShopFragment = (ClassificationShopFragment) fm.findFragmentByTag(TAG_CLASSIFICATION);
        }
    }

    // 清除掉所有的选中状态。
    private void clearSelection() {
        // Restores the unselected look: blue backgrounds with white text on all three tabs.
        // setTabSelection then restyles only the chosen tab.
        mTvHasBeenonShop.setBackgroundResource(R.drawable.left_blue_bg_corner_boder);
        mTvHasNotBeenonshop.setBackgroundResource(R.color.blue_color);
        mTvClassfic.setBackgroundResource(R.drawable.right_blue_bg_corner_boder);
        mTvHasBeenonShop.setTextColor(getResources().getColor(R.color.white_color));
        mTvHasNotBeenonshop.setTextColor(getResources().getColor(R.color.white_color));
        mTvClassfic.setTextColor(getResources().getColor(R.color.white_color));
    }



    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction
     *            用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Null fields are skipped, so the first selection hides nothing until a child exists or
        // has been restored.
        if (mHasBeenOnShopFragment != null) {
            transaction.hide(mHasBeenOnShopFragment);
        }
        if (mHasNoBeenOnShopFragment2 != null) {
            transaction.hide(mHasNoBeenOnShopFragment2);
        }
        if (mClassificationShopFragment != null) {
            transaction.hide(mClassificationShopFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_shop_search:   //店铺搜索
                startActivity(new Intent(mPayMainActivity, ShoProduceSerachActivity.class));
                break;
            case R.id.tv_has_beenonshop:  //被上架
                setTabSelection(0);
                break;
            case R.id.tv_has_not_beenonshop: //没有被上架
                setTabSelection(1);
                break;
            case R.id.tv_classfic: //分类管理
                setTabSelection(2);
                break;
            // Only reachable when type is 1, since the header gets its listener only then.
            case R.id.rl_head_back:  //返回
                if(mPayMainActivity != null){
                    mPayMainActivity.finish();
                }

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The remaining overrides exist only to report hidden, resume, view-created and visibility
        // changes to the analytics helper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
