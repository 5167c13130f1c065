/*
 * Lists an enquiry's order details from the fragment arguments, using the same layout as the
 * send-offer screen. It uses a WantToOfferPriceAdapt that gets only the activity and the rows,
 * with no part map or fragment callback.
 */
package com.synetec.handscanner.manage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.adapt.WantToOfferPriceAdapt;
import com.synetec.handscanner.manage.ui.InquryOfferActivity;
import com.synetec.handscanner.model.TableEnquiryOrderDetail;
import com.synetec.handscanner.ui.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WantToOfferFragment extends BaseFragment {

    InquryOfferActivity mActivity;
    List<TableEnquiryOrderDetail> tableEnquiryOrderDetails;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an InquryOfferActivity, otherwise this cast throws ClassCastException.
        mActivity = (InquryOfferActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments carry "tableEnquiryOrderDetails". If they don't, the list stays null and
        // initView leaves mList empty.
        Serializable serializableExtraT = bundle.getSerializable("tableEnquiryOrderDetails");
        if(serializableExtraT!=null){
            tableEnquiryOrderDetails = (List<TableEnquiryOrderDetail>) serializableExtraT;
        }
        View view = inflater.inflate(R.layout.fragment_want_to_offer, null);
        initView(view);
        return view;
    }


    private void initView(View view) {
        ListView lv_want_to_price = (ListView) view.findViewById(R.id.lv_want_to_price);
        // A new local list, so the adapter works on its own copy of the rows, while the detail
        // objects themselves are shared.
        List<Object> mList = new ArrayList<>();
        if (tableEnquiryOrderDetails != null) {
            mList.addAll(tableEnquiryOrderDetails);
        }
        WantToOfferPriceAdapt mWantToOfferPriceAdapt = new WantToOfferPriceAdapt(mActivity, mList);
        lv_want_to_price.setAdapter(mWantToOfferPriceAdapt);
    }


}
