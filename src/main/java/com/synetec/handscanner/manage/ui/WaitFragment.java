/*
 * Shows a list of order records under four tab-like text views and keeps the host PayMainActivity,
 * captured in onAttach, as the context for inflating the layout and building the list adapter.
 * onCreateView inflates the layout and calls initView, which finds the tabs, registers this
 * fragment as their click listener and binds a WaitRecordAdapt to the list. A tab click goes
 * through onClick to currentSelect, which restyles the tabs. The lifecycle and visibility
 * overrides call the superclass and then report the event to SensorsDataAutoTrackHelper.
 */
package com.synetec.handscanner.manage.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.adapt.WaitRecordAdapt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaitFragment extends Fragment implements View.OnClickListener {
    TextView mtvAll;
    TextView mtvReceive;
    TextView mtvShip;
    TextView mtvPay;
    TextView tvNoReadCount;
    WaitRecordAdapt mWaitRecordAdapt;
    /**
     * Set only when the host activity is a PayMainActivity; onCreateView and initView use it as
     * the Context, so it must be assigned before the view is created.
     */
    PayMainActivity mPayMainActivity;
    /**
     * Backing data shared with mWaitRecordAdapt; the adapter shows one row per map in it.
     */
    List<Map<String, Object>> mlist;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PayMainActivity) {
            mPayMainActivity = (PayMainActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent root, and the fragment machinery then adds the
        // returned view to the container.
        View view = LayoutInflater.from(mPayMainActivity).inflate(R.layout.fragment_wait, null);
        initView(view);

        return view;
    }

    private void initView(View view) {
        LinearLayout ly_no_read_message = (LinearLayout) view.findViewById(R.id.ly_no_read_message);
        tvNoReadCount = (TextView) ly_no_read_message.findViewById(R.id.tv_no_read_count);
        mtvAll = (TextView) view.findViewById(R.id.tv_all);
        mtvReceive = (TextView) view.findViewById(R.id.tv_receive);
        mtvShip = (TextView) view.findViewById(R.id.tv_ship);
        mtvPay = (TextView) view.findViewById(R.id.tv_pay);
        mtvAll.setOnClickListener(this);
        mtvReceive.setOnClickListener(this);
        mtvShip.setOnClickListener(this);
        mtvPay.setOnClickListener(this);
        // The list starts with four empty maps, so the adapter reports four rows until other data
        // is put into mlist.
        mlist = new ArrayList<Map<String,Object>>();
        mlist.add(new HashMap<String, Object>());
        mlist.add(new HashMap<String, Object>());
        mlist.add(new HashMap<String, Object>());
        mlist.add(new HashMap<String, Object>());
        mWaitRecordAdapt = new WaitRecordAdapt(mPayMainActivity,mlist);
        ListView lv_orders = (ListView) view.findViewById(R.id.lv_orders);
        lv_orders.setAdapter(mWaitRecordAdapt);
    }

    @Override
    public void onClick(View v) {
        // Each tab id maps to a tab index from 0 to 3: all is 0, receive is 1, ship is 2 and pay
        // is 3.
        switch (v.getId()) {
            case R.id.tv_all:
                currentSelect(0);
                break;
            case R.id.tv_receive:
                currentSelect(1);
                break;
            case R.id.tv_ship:
                currentSelect(2);
                break;
            case R.id.tv_pay:
                currentSelect(3);
                break;
        }
        // Runs after the switch for every click, including views whose id matches no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets all four tabs to black text on the plain border background, then gives only the tab
     * at position white text on the blue background. A position outside 0 to 3 leaves every tab in
     * the reset style. The list data is not changed here.
     */
    private void currentSelect(int position){
        mtvAll.setTextColor(getResources().getColor(R.color.black));
        mtvAll.setBackgroundResource(R.drawable.zong_back_corners_boder);
        mtvReceive.setTextColor(getResources().getColor(R.color.black));
        mtvReceive.setBackgroundResource(R.drawable.zong_back_corners_boder);
        mtvShip.setTextColor(getResources().getColor(R.color.black));
        mtvShip.setBackgroundResource(R.drawable.zong_back_corners_boder);
        mtvPay.setTextColor(getResources().getColor(R.color.black));
        mtvPay.setBackgroundResource(R.drawable.zong_back_corners_boder);
        if (position == 0) {
            mtvAll.setTextColor(getResources().getColor(R.color.white));
            mtvAll.setBackgroundResource(R.drawable.blue_back_corners_boder);
        } else if (position == 1) {
            mtvReceive.setTextColor(getResources().getColor(R.color.white));
            mtvReceive.setBackgroundResource(R.drawable.blue_back_corners_boder);
        } else if (position == 2) {
            mtvShip.setTextColor(getResources().getColor(R.color.white));
            mtvShip.setBackgroundResource(R.drawable.blue_back_corners_boder);
        } else if (position == 3) {
            mtvPay.setTextColor(getResources().getColor(R.color.white));
            mtvPay.setBackgroundResource(R.drawable.blue_back_corners_boder);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle override calls super first and then reports the same event to the
        // analytics helper.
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
