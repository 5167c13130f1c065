/*
 * Binds a list of GetEnquiryOrdersForMobile records to list rows. Each row is inflated once, and a
 * Viewholder kept in the row's tag caches its child views. getView reuses a recycled row when one
 * is given, then fills the text fields from the record. It loads the vehicle image, or a bundled
 * placeholder when there is no URL, and makes a tap on that image open ViewPagerActivity with the
 * URL. The type field, set through setType, decides whether the bottom strip with order number and
 * amount is shown, so it should be set before the rows are drawn or followed by a refresh.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.GetEnquiryOrdersForMobile;
import com.synetec.handscanner.ui.ViewPagerActivity;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerInquiryAdapt extends BaseAdapter {

    /**
     * Held by reference to the caller's list; getCount and getView index straight into it, so
     * changes made by the caller show up after the next notifyDataSetChanged.
     */
    List<GetEnquiryOrdersForMobile> list;
    Activity activity;
    ImageLoader mImageLoader;
    /**
     * Display mode. Only the value 2 turns on the bottom order strip in getView; any other value,
     * including the default 0, hides it.
     */
    private int type;

    public CustomerInquiryAdapt(Activity act, List<GetEnquiryOrdersForMobile> s) {
        activity = act;
        list = s;
        mImageLoader = new ImageLoader(act);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids follow list order rather than the record.
        return arg0;
    }

    /**
     * Caches a row's child views so that binding a recycled row skips the findViewById lookups; it
     * is stored as the row view's tag.
     */
    class Viewholder {
        TextView tvCompaneName;
        TextView tvStatus;
        TextView tvIsopenTick;
        TextView tvArrivalRequirements;
        ImageView ivCar;
        TextView tvCarName;
        TextView tvVin;
        RelativeLayout rlBottom;
        TextView tvOrderNo;
        TextView tvMoney;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup arg2) {
        Viewholder viewholder = null;
        View view = null;
        // A null convertView means no recycled row is available, so a fresh row is inflated and
        // its views are looked up once; otherwise the holder saved in the recycled row's tag is
        // used.
        if (convertView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(activity).inflate(R.layout.view_custom_inquiry_item, null);
            viewholder.tvCompaneName = (TextView) view.findViewById(R.id.tv_compane_name);
            viewholder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
            viewholder.tvIsopenTick = (TextView) view.findViewById(R.id.tv_isopen_tick);
            viewholder.tvArrivalRequirements = (TextView) view.findViewById(R.id.tv_arrival_requirements);
            viewholder.ivCar = (ImageView) view.findViewById(R.id.iv_car);
            viewholder.tvCarName = (TextView) view.findViewById(R.id.tv_car_name);
            viewholder.tvVin = (TextView) view.findViewById(R.id.tv_vin);
            viewholder.rlBottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
            viewholder.tvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
            viewholder.tvMoney = (TextView) view.findViewById(R.id.tv_money);
            view.setTag(viewholder);
        } else {
            view = convertView;
            viewholder = (Viewholder) convertView.getTag();
        }
        // Every field is written on each call, because a recycled row still shows the previous
        // item's values until they are overwritten.
        final GetEnquiryOrdersForMobile getEnquiryOrdersForMobile = list.get(i);
        viewholder.tvCompaneName.setText(getEnquiryOrdersForMobile.companyName);
        viewholder.tvStatus.setText(getEnquiryOrdersForMobile.statusName);
        viewholder.tvIsopenTick.setText(getEnquiryOrdersForMobile.invoicetypename);
        viewholder.tvArrivalRequirements.setText(getEnquiryOrdersForMobile.arrivetimedisplaystring);
        viewholder.tvCarName.setText(getEnquiryOrdersForMobile.vehicleDesc);
        viewholder.tvVin.setText("VIN:" + getEnquiryOrdersForMobile.vin);

        if (!StringUtil.isEmpty(getEnquiryOrdersForMobile.vehicleImage)) {
            MyUILUtils.displayImage(getEnquiryOrdersForMobile.vehicleImage, viewholder.ivCar);
        } else {
            MyUILUtils.displayImage("drawable://" + R.mipmap.car_defaul, viewholder.ivCar);
        }
        // A new listener is attached on every bind so that it captures this position's record,
        // replacing the one left from the row's earlier use.
        viewholder.ivCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no image URL the tap opens nothing, so the placeholder never opens the
                // viewer; the click is still reported to the analytics tracker.
                if (!StringUtil.isEmpty(getEnquiryOrdersForMobile.vehicleImage)) {
                    Intent intent = new Intent(activity, ViewPagerActivity.class);
                    List<String> mUrls = new ArrayList<>();
                    mUrls.add(getEnquiryOrdersForMobile.vehicleImage);
                    // The ArrayList is cast to Serializable so it can travel as a serializable
                    // extra: a one-element list under the key mUrls.
                    intent.putExtra("mUrls", (Serializable) mUrls);
                    activity.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Both branches set the visibility, so a recycled row never keeps the previous row's mode.
        // In mode 2 the order number gets the label for order in front of it, and the amount text
        // is shown as given.
        if (type == 2) {
            viewholder.rlBottom.setVisibility(View.VISIBLE);
            viewholder.tvOrderNo.setText("订单:" + getEnquiryOrdersForMobile.docNo);
            viewholder.tvMoney.setText(getEnquiryOrdersForMobile.amt);

        } else {
            viewholder.rlBottom.setVisibility(View.GONE);
        }


        return view;
    }

}
