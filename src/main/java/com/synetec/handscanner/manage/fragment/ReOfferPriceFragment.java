/*
 * Lists an enquiry order's detail lines, read from the fragment arguments "docStatus" and
 * "tableEnquiryOrderDetails". When docStatus is 3, the lines are split by isuncheck into an
 * ordered group (0) and an unordered group (any other value), shown behind two tabs that carry
 * counts; otherwise all lines are shown with the tabs hidden. The adapter is bound once to mList,
 * which tab clicks clear and refill in place.
 */
package com.synetec.handscanner.manage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.adapt.ReOfferPriceAdapt;
import com.synetec.handscanner.manage.ui.InquryOfferActivity;
import com.synetec.handscanner.model.TableEnquiryOrderDetail;
import com.synetec.handscanner.ui.BaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 询价单重新报价
 */
public class ReOfferPriceFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set by an unchecked cast in onAttach, so a host of another type throws ClassCastException.
     */
    InquryOfferActivity mActivity;
    /**
     * Backing list shared with the adapter; after initView it is only changed in place, never
     * reassigned.
     */
    List<Object> mList;
    ReOfferPriceAdapt mReOfferPriceAdapt;
    int docStatus = 0;
    List<TableEnquiryOrderDetail> tableEnquiryOrderDetails;
    /**
     * Filled only when docStatus is 3.
     */
    List<TableEnquiryOrderDetail> alreadyTableEnquiryOrderDetails = new ArrayList<>();
    List<TableEnquiryOrderDetail> noAlreadyTableEnquiryOrderDetails = new ArrayList<>();
    TextView tvAlreadyOrder, tvNoAlreadyOrder;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (InquryOfferActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are read without a null check, so they must be set before the view is created.
        docStatus = bundle.getInt("docStatus");
        Object object = bundle.getSerializable("tableEnquiryOrderDetails");
        if (object != null) {
            tableEnquiryOrderDetails = (List<TableEnquiryOrderDetail>) object;
        }
        if (docStatus == 3 && tableEnquiryOrderDetails != null) {
            // Both groups are cleared before splitting because this runs on each view creation;
            // for isuncheck values 0, 1, 0 the result is two ordered and one unordered.
            alreadyTableEnquiryOrderDetails.clear();
            noAlreadyTableEnquiryOrderDetails.clear();
            for (TableEnquiryOrderDetail tableEnquiryOrderDetail : tableEnquiryOrderDetails) {
                if (tableEnquiryOrderDetail.isuncheck == 0) {
                    alreadyTableEnquiryOrderDetails.add(tableEnquiryOrderDetail);
                } else {
                    noAlreadyTableEnquiryOrderDetails.add(tableEnquiryOrderDetail);
                }
            }
        }
        View view = inflater.inflate(R.layout.fragment_want_to_offer, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        LinearLayout lyOrderStatus = (LinearLayout) view.findViewById(R.id.ly_order_status);
        ListView lvWantToPrice = (ListView) view.findViewById(R.id.lv_want_to_price);
        mList = new ArrayList<>();
        mReOfferPriceAdapt = new ReOfferPriceAdapt(mActivity, mList);
        lvWantToPrice.setAdapter(mReOfferPriceAdapt);
        if (docStatus == 3) {
            // The ordered group is shown first, and each tab label carries its group's size, for
            // example 已下订[2].
            mList.addAll(alreadyTableEnquiryOrderDetails);
            mReOfferPriceAdapt.notifyDataSetChanged();
            tvAlreadyOrder = (TextView) view.findViewById(R.id.tv_already_order);
            tvAlreadyOrder.setText("已下订[" + alreadyTableEnquiryOrderDetails.size() + "]");
            tvAlreadyOrder.setOnClickListener(this);
            tvNoAlreadyOrder = (TextView) view.findViewById(R.id.tv_no_already_order);
            tvNoAlreadyOrder.setOnClickListener(this);
            tvNoAlreadyOrder.setText("未下订[" + noAlreadyTableEnquiryOrderDetails.size() + "]");
            lyOrderStatus.setVisibility(View.VISIBLE);
        } else {
            // If the argument list is absent, the list stays empty.
            if (tableEnquiryOrderDetails != null) {
                mList.addAll(tableEnquiryOrderDetails);
            }
            mReOfferPriceAdapt.notifyDataSetChanged();
            lyOrderStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_already_order:
                changeColoe(0);
                break;
            case R.id.tv_no_already_order:
                changeColoe(1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Tag 0 highlights the ordered tab and loads its group; any other tag does the same for the
     * unordered tab. The tab views are bound and given listeners only when docStatus is 3, so
     * clicks reach this method only then.
     */
    void changeColoe(int tag) {
        if (tag == 0) {
            tvAlreadyOrder.setTextColor(getResources().getColor(R.color.white_color));
            tvAlreadyOrder.setBackgroundResource(R.color.dark_yellow_color);
            tvNoAlreadyOrder.setTextColor(getResources().getColor(R.color.dark_yellow_color));
            tvNoAlreadyOrder.setBackgroundResource(R.color.white);
            mList.clear();
            mList.addAll(alreadyTableEnquiryOrderDetails);
            mReOfferPriceAdapt.notifyDataSetChanged();
        } else {
            tvNoAlreadyOrder.setTextColor(getResources().getColor(R.color.white_color));
            tvNoAlreadyOrder.setBackgroundResource(R.color.dark_yellow_color);
            tvAlreadyOrder.setTextColor(getResources().getColor(R.color.dark_yellow_color));
            tvAlreadyOrder.setBackgroundResource(R.color.white);
            mList.clear();
            mList.addAll(noAlreadyTableEnquiryOrderDetails);
            mReOfferPriceAdapt.notifyDataSetChanged();
        }
    }
}
