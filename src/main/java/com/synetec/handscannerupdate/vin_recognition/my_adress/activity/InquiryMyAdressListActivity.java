/*
 * Shows the user's delivery addresses, fetched from InquiryMyAdressModel on every onResume and on
 * each pull-to-refresh. The address whose id arrives in the intent extra is pre-selected on the
 * first response. Tapping tv_ok returns the first selected bean to the caller as the result. mList
 * is the same list the adapter draws from, and the adapter also gets this activity as its
 * item-click and delete callbacks. After a delete succeeds, delSucess either reloads the list or
 * removes the item locally.
 */
package com.synetec.handscannerupdate.vin_recognition.my_adress.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.my_adress.adapter.InquiryMyAdressListAdapter;
import com.synetec.handscannerupdate.vin_recognition.my_adress.bean.InquiryMyAdressListBean;
import com.synetec.handscannerupdate.vin_recognition.my_adress.mvp.InquiryMyAdressCallback;
import com.synetec.handscannerupdate.vin_recognition.my_adress.mvp.InquiryMyAdressModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的地址
 */
public class InquiryMyAdressListActivity extends BaseActivity implements  OnRefreshLoadMoreListener, VINRecognitionCallback.IOItemClickCallback, InquiryMyAdressCallback.IMyAdressDelCallback {

    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_null)
    ImageView imgNull;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    @BindView(com.mj_library.R.id.tv_ok)
    TextView tvOk;
    @BindView(com.mj_library.R.id.tv_sure)
    TextView tvSure;
    /**
     * The adapter keeps this same list instance, so it is only changed in place and then notified,
     * never reassigned.
     */
    List<InquiryMyAdressListBean> mList = new ArrayList<>();
    /**
     * onRefresh resets this to 1, and nothing shown here raises it, so each fetch asks for the
     * first page and replaces mList.
     */
    int page = 1;
    InquiryMyAdressListAdapter inquiryMyAdressListAdapter;
    InquiryMyAdressModel inquiryMyAdressModel;
    /**
     * Read from the "inquiryMyAdressAddressid" extra and cleared after the first response of
     * either kind.
     */
    public String addressid;//默认选择地址的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inquiry_my_adress_list);
        ButterKnife.bind(this);
        addressid = getIntent().getStringExtra("inquiryMyAdressAddressid");
        inquiryMyAdressModel = new InquiryMyAdressModel(this);
        initView();
        // Runs before any data arrives, so the empty placeholder shows until the fetch started in
        // onResume returns.
        initData();
        initRV();
    }

    public void initView() {
        tvTitle.setText("收货地址");
        tvSure.setText("新增地址");
    }


    public void initData() {
        // With 0 items, imgNull is VISIBLE and the refresh layout is GONE; with 1 or more, the
        // reverse.
        imgNull.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
        superSwipeRefreshLayout.setVisibility(mList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @OnClick({com.mj_library.R.id.rl_back, com.mj_library.R.id.tv_ok, com.mj_library.R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case com.mj_library.R.id.tv_ok:
                //直接选中某一个地址返回上一层页面
                for (int i = 0; i < mList.size(); i++) {
                    if(mList.get(i).isSelect){
                        Intent intent = new Intent();
                        intent.putExtra("inquiryMyAdressListBean", mList.get(i));
                        setResult(RESULT_OK, intent);
                        finish();
                        // Tracked here because the return below skips the tracking call after the
                        // switch.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                ToastUtil.showToast(this, "还未选择任何地址哦！");
                break;
            case com.mj_library.R.id.tv_sure:
                // No result is awaited; a newly added address appears because onResume fetches the
                // list again.
                MyAppUtils.startActivity(this, InquiryMyAdressAddOrEditActivity.class);
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start right after onCreate, and again each time the screen returns to the
        // front, for example after the add-address screen closes.
        getUserAddressList();
    }

    public void initRV() {
        inquiryMyAdressListAdapter = new InquiryMyAdressListAdapter(this, mList, this, this);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(inquiryMyAdressListAdapter);
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        ComMethodHelper.setRvLayoutManager(this, rv);
        ComMethodHelper.setRvAddItemDecoration(this, rv, LinearLayout.VERTICAL, getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
    }


    @Override
    protected void isImmersionBarEnabled(boolean fitsSystemWindows, boolean isStatusTextColorWhite, View statusBarColor) {
        // Ignores the arguments it receives and always passes true, true and null.
        super.isImmersionBarEnabled(true, true, null);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Does not fetch anything; it only shows the toast and ends the loading indicator.
        ToastUtil.showToast("已经全部加载！");
        onLoad();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        getUserAddressList();
    }

    /**
     * Called at the end of every response and after load-more, so the refresh layout's indicators
     * do not stay active.
     */
    private void onLoad() {
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }

    @Override
    public void onItemClick(int tag, int position) {
       //由于是需要直接完成选择，所以直接点击item是没用的
    }

    public void getUserAddressList(){
        inquiryMyAdressModel.getUserAddressList(page, new InquiryMyAdressCallback.IGetUserAddressListCallback() {
            @Override
            public void getUserAddressListSucess(List<InquiryMyAdressListBean> list) {
                // Runs first, so the indicator stops whether or not the list is empty.
                onLoad();
                if (list != null && list.size() > 0) {
                    //按照从上个页面传过来的地址id，新建默认选择的值
                    for (int i = 0; i < list.size(); i++) {
                        // Each bean whose id matches addressid is marked; if several match, tv_ok
                        // returns the first of them.
                        if(StringUtil.isSame(addressid, list.get(i).id)){
                            list.get(i).isSelect = true;
                        }
                    }
                    // On page 1 the old items are dropped first, so 4 old items and 3 fetched ones
                    // leave 3, not 7.
                    if(page == 1){
                        mList.clear();
                    }
                    mList.addAll(list);
                    inquiryMyAdressListAdapter.notifyDataSetChanged();

                } else {
                    if (page == 1) {
                        mList.clear();
                        inquiryMyAdressListAdapter.notifyDataSetChanged();
                    }
                }
                // Clearing it means a later reload, such as the one in onResume after adding an
                // address, no longer pre-selects that id.
                addressid = "";
                initData();
            }

            @Override
            public void getUserAddressListFailue() {
                onLoad();
                // A failed first-page load empties the list, so initData then shows the
                // placeholder.
                if (page == 1) {
                    mList.clear();
                    inquiryMyAdressListAdapter.notifyDataSetChanged();
                }
                addressid = "";
                initData();
            }
        });
    }



    @Override
    public void delSucess(int position) {
        // With 3 or fewer items, it reloads from the server; otherwise it removes the item
        // locally. For example, deleting position 2 out of 5 leaves 4 items and sends no request.
        if (mList.size() <= 3) {
            getUserAddressList();
        } else {
            mList.remove(position);
            inquiryMyAdressListAdapter.notifyDataSetChanged();
            initData();
        }
    }
}
