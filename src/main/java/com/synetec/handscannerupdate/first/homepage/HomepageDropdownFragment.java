/*
 * Shows up to twelve desk modules in a grid, read as JSON from shared preferences. An empty-state
 * layout replaces the grid when the list is empty. The view tree is created, then the list is
 * loaded, then click listeners are attached. A workbench data event, received while registered on
 * the event bus, reloads the list. Both buttons check the button status and, on code 1, open the
 * workbench page, then notify the parent tab fragment to switch pages.
 */
package com.synetec.handscannerupdate.first.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.synetec.android.common.event.ChangeViewPagerItemEvent;
import com.synetec.android.common.event.OnChangeWorkbenchDataEvent;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.basis.model.GetDeskModuleList;
import com.synetec.handscannerupdate.first.WorkbenchActivity;
import com.synetec.handscannerupdate.first.homepage.adapter.CommonAppAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Descripttion: 首页下拉的fragment
 */
public class HomepageDropdownFragment extends BaseFragment {

    private View view;                  //全局View控件
    private GridView gridView;
    private CommonAppAdapter mCommonAppAdapter;     //应用适配器
    private List<GetDeskModuleList> mDataList = new ArrayList<>();    //源列表数据
    private List<GetDeskModuleList> mCurShowDataList = new ArrayList<>();     //当前显示数据
    private TextView tvToSetBtn, tvMoreBtn;
    private LinearLayout llNoDataListLayout;        //没有列表数据的布局

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_homepage_dropdown, container, false);
        // The whole inflated view is rotated 180 degrees before it is returned.
        view.setRotation(180);

        // Registration lets onChangeDataEvent receive events. It is undone in onDestroy.
        MyEventBusUtils.register(this);

        // initView must run first, because the data load uses the adapter, the grid and the
        // buttons it looks up.
        initView();
        initData();
        initViewListener();

        return view;
    }

    /**
     * 初始化View控件
     */
    public void initView() {
        gridView = view.findViewById(R.id.gridview);
        llNoDataListLayout = view.findViewById(R.id.llNoDataListLayout);
        tvToSetBtn = view.findViewById(R.id.tvToSetBtn);
        tvMoreBtn = view.findViewById(R.id.tvMoreBtn);

        // The adapter is given mCurShowDataList, so later reloads refill this same list and hand
        // it back through setListData.
        mCommonAppAdapter = new CommonAppAdapter(mactivity, this, mUser, mCurShowDataList);
        gridView.setAdapter(mCommonAppAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //初始化模块列表数据
        initDeskModuleDataList();
    }

    /**
     * 初始化模块列表数据
     */
    private void initDeskModuleDataList() {
        String dataJson = MySPUtils.getString("desk_module_data_list");
        MyLogUtils.d("initDeskModuleDataList() dataJson：" + dataJson);
        // This replaces the whole source list, and the null checks below handle a parse that
        // yields null.
        mDataList = MyGsonUtils.parseStringToList(dataJson, GetDeskModuleList.class);

        //移除第一条code为0的数据
        if (mDataList != null && mDataList.size() > 0) {
            // Only the first module whose code is "0" is removed. The break stops the loop right
            // after removal, so no index is read past the shifted element.
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).code.equals("0")) {
                    mDataList.remove(i);
                    break;
                }
            }
        }

        //刷新显示数据，最多显示12条
        if (mDataList != null && mDataList.size() > 0) {
            // The shown list is cleared before it is refilled, so repeated reloads from events do
            // not add duplicates.
            if (mCurShowDataList.size() > 0) {
                mCurShowDataList.clear();
            }
            for (int i = 0; i < mDataList.size(); i++) {
                // The loop stops at index 12, so only indices 0 to 11 are shown. For example, 20
                // modules give 12 shown and 5 modules give 5.
                if (i > 11) {
                    break;
                }
                GetDeskModuleList iDeskModuleList = mDataList.get(i);
                mCurShowDataList.add(iDeskModuleList);
            }
            mCommonAppAdapter.setListData(mCurShowDataList);
            if (gridView.getVisibility() == View.GONE) {
                gridView.setVisibility(View.VISIBLE);
            }
            if (tvMoreBtn.getVisibility() == View.GONE) {
                tvMoreBtn.setVisibility(View.VISIBLE);
            }
            if (llNoDataListLayout.getVisibility() == View.VISIBLE) {
                llNoDataListLayout.setVisibility(View.GONE);
            }
        } else {
            // A null or empty list hides the grid and the more button and shows the no-data
            // layout.
            gridView.setVisibility(View.GONE);
            tvMoreBtn.setVisibility(View.GONE);
            llNoDataListLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置页面点击监听
     */
    private void initViewListener() {
        //点击去设置按钮
        tvToSetBtn.setOnClickListener(v -> {
            // The check runs only while the fragment has a host activity. The click is tracked
            // either way.
            if (mactivity != null && getActivity() != null) {
                HomepageHelper.checkButtonStatus(mactivity, mUser, (code, msg) -> {
                    if (code == 1) {
                        //跳转至工作台页面
                        openWorkbenchActivity();
                    }
                });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //点击更多按钮
        tvMoreBtn.setOnClickListener(v -> {
            if (mactivity != null && getActivity() != null) {
                HomepageHelper.checkButtonStatus(mactivity, mUser, (code, msg) -> {
                    //跳转至工作台页面
                    if (code == 1) {
                        openWorkbenchActivity();
                    }
                });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 跳转至工作台页面
     */
    private void openWorkbenchActivity() {
        Intent intent = new Intent(mactivity, WorkbenchActivity.class);
        // The page is started with request code 200.
        startActivityForResult(intent, 200);

        //300 毫秒后通知父页面切换ViewPager页
        if (view != null) {
            // After 300 ms the parent is asked to switch its ViewPager item, but only when the
            // parent is a TabOneFragment. The view null check guards the post.
            view.postDelayed(() -> {
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof TabOneFragment) {
                    TabOneFragment tabOneFragment = (TabOneFragment) parentFragment;
                    tabOneFragment.onSubscribeChangeViewPagerItem(new ChangeViewPagerItemEvent());
                }
            }, 300);
        }
    }

    /**
     * 工作台数据发生改变
     *
     * @param event
     */
    @Subscribe
    public void onChangeDataEvent(OnChangeWorkbenchDataEvent event) {
        // The reload is skipped when the fragment is not attached to an activity.
        if (getActivity() != null) {
            //初始化模块列表数据
            initDeskModuleDataList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreateView.
        MyEventBusUtils.unregister(this);
    }
}
