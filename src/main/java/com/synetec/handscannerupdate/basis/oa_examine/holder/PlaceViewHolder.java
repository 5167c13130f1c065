/*
 * Binds one location field of a form list: a title, a composed address line, a required marker,
 * and up to three actions whose visibility depends on the bean's readOnly and editable flags.
 * onBindViewHolder fills the views and installs click listeners that capture the bean and lists
 * passed in, so each bind replaces the handlers left by the previous bean of a recycled row. The
 * fetch and map actions first mark this bean as selected in the row list and, when given, in the
 * table parent list. The clear action wipes the bean's location fields and asks whichever adapters
 * were passed to redraw. The context must be a BaseActivity, because the map and permission paths
 * cast it.
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BaiduMapGetAdressUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.customer_update.SeeInfoAddBaiduMapUpdateActivity;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FromAddAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FromInfoAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PlaceViewHolder extends RecyclerView.ViewHolder {
    Context context;
    TextView tv_title;
    TextView tv_mesage;
    ImageView img_mi;
    ImageView img_x;
    TextView tv_refresh;
    TextView tv_fine;
    /**
     * Reassigned on every bind to the list passed in, which is the same list object the listeners
     * read.
     */
    List<FromAddBean> mList;

    public PlaceViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_mesage = itemView.findViewById(com.synetec.handscanner.R.id.tv_mesage);
        img_mi = itemView.findViewById(com.synetec.handscanner.R.id.img_mi);
        img_x = itemView.findViewById(com.synetec.handscanner.R.id.img_x);
        tv_refresh = itemView.findViewById(com.synetec.handscanner.R.id.tv_refresh);
        tv_fine = itemView.findViewById(com.synetec.handscanner.R.id.tv_fine);
    }

    /**
     * fromAddAdapter, fromInfoAdapter and mTableParentList may be null; each is checked before
     * use. position is not read here.
     */
    public void onBindViewHolder(FromAddBean fromAddParentBean, int position, List<FromAddBean> mList, FromAddAdapter fromAddAdapter, FromInfoAdapter fromInfoAdapter, List<FromAddBean> mTableParentList, FromAddBean fromAddTableParentBean) {
        this.mList = mList;
        tv_title.setText(fromAddParentBean.title);
        // The address line is the province, city and area names, each followed by one space, then
        // the street address, so the parts A, B, C and D give "A B C D".
        StringBuffer mystringBuilder = new StringBuffer();
        mystringBuilder.append(StringUtil.parseEmpty(fromAddParentBean.provinceName) + " ") ;
        mystringBuilder.append(StringUtil.parseEmpty(fromAddParentBean.cityName) + " ") ;
        mystringBuilder.append(StringUtil.parseEmpty(fromAddParentBean.areaName) + " ") ;
        mystringBuilder.append(StringUtil.parseEmpty(fromAddParentBean.address));
        tv_mesage.setText(mystringBuilder.toString());

        // A TextView shows its hint only while its text is empty.
        tv_mesage.setHint(fromAddParentBean.placeholder);
        // INVISIBLE rather than GONE keeps the marker's space in the layout.
        if (StringUtil.isSame(fromAddParentBean.required, "true")) {
            img_mi.setVisibility(View.VISIBLE);
        } else {
            img_mi.setVisibility(View.INVISIBLE);
        }

        // Read-only rows hide every action, so none of the listeners set below can be clicked. An
        // editable row and a row with neither flag set get the same setup.
        if (StringUtil.isSame(fromAddParentBean.readOnly, "true")) {
            tv_mesage.setEnabled(false);
            img_x.setVisibility(View.GONE);
            tv_refresh.setVisibility(View.GONE);
            tv_fine.setVisibility(View.GONE);
        } else if (StringUtil.isSame(fromAddParentBean.editable, "true")) {
            tv_mesage.setEnabled(true);
            // When there is text, the clear and map actions appear and the fetch button gets its
            // second label. Otherwise only the fetch button shows, with its first label, and the
            // map action stays INVISIBLE so it still holds its place.
            if (!StringUtil.isEmpty(mystringBuilder.toString())) {
                img_x.setVisibility(View.VISIBLE);
                tv_fine.setVisibility(View.VISIBLE);
                tv_refresh.setText("刷新");
            } else {
                img_x.setVisibility(View.GONE);
                tv_fine.setVisibility(View.INVISIBLE);
                tv_refresh.setText("获取");
            }
            tv_refresh.setVisibility(View.VISIBLE);

        } else {
            tv_mesage.setEnabled(true);
            if (!StringUtil.isEmpty(mystringBuilder.toString())) {
                img_x.setVisibility(View.VISIBLE);
                tv_fine.setVisibility(View.VISIBLE);
                tv_refresh.setText("刷新");
            } else {
                img_x.setVisibility(View.GONE);
                tv_fine.setVisibility(View.INVISIBLE);
                tv_refresh.setText("获取");
            }
            tv_refresh.setVisibility(View.VISIBLE);
        }

        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match is by reference (==), so only elements that are this very bean object
                // end up selected and all others are cleared. If the bean is absent from the list,
                // nothing is selected.
                for (int i = 0; i < mList.size(); i++) {
                    if (fromAddParentBean == mList.get(i)) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                // The table-level list is optional. When it is given, the same reference match
                // runs against fromAddTableParentBean.
                if(mTableParentList!=null){
                    for (int i = 0; i < mTableParentList.size(); i++) {
                        if ( fromAddTableParentBean== mTableParentList.get(i)) {
                            mTableParentList.get(i).isSelect = true;
                        } else {
                            mTableParentList.get(i).isSelect = false;
                        }
                    }
                }

                // Starts a current-location lookup; this listener does not read its result.
                BaiduMapGetAdressUtils.getInstence().getNowAdress();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_fine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection marking runs before the permission check, so it stays in effect
                // even if the map never opens.
                for (int i = 0; i < mList.size(); i++) {
                    if (fromAddParentBean == mList.get(i)) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                if(mTableParentList!=null){
                    for (int i = 0; i < mTableParentList.size(); i++) {
                        if ( fromAddTableParentBean== mTableParentList.get(i)) {
                            mTableParentList.get(i).isSelect = true;
                        } else {
                            mTableParentList.get(i).isSelect = false;
                        }
                    }
                }

                // Only the first permission callback opens the map
                final int[] sucessT = {0};
                // The counter lives in a one-element array because the anonymous listener can only
                // capture effectively final locals. Every callback adds one, so a repeated grant
                // sees 2 and does nothing.
                PermissionManger.checkPermission(((BaseActivity)context),"", new String[]{ Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        final int sucessCount = sucessT[0];
                        if (sucessCount == 1) {
                            // The method gives up only when both coordinates are empty. If
                            // latitude is filled and longitude is empty, the map still opens with
                            // the empty longitude.
                            if(StringUtil.isEmpty(fromAddParentBean.longitude)&&StringUtil.isEmpty(fromAddParentBean.latitude)){
                                ToastUtil.showmToast(context,"未获取到经纬度！");
                                return;
                            }
                            // The map screen is started for a result with request code 222 from
                            // the hosting BaseActivity, so its reply arrives in that activity's
                            // onActivityResult.
                            Intent intent = new Intent(context, SeeInfoAddBaiduMapUpdateActivity.class);
                            intent.putExtra("isOAFromTo",true);
                            intent.putExtra("latitude", fromAddParentBean.latitude);
                            intent.putExtra("longitude", fromAddParentBean.longitude);
                            ((BaseActivity)context).startActivityForResult(intent,222);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six location fields are emptied, but not the title or flags. Then each
                // adapter that was given redraws, which rebinds this row from the emptied bean.
                fromAddParentBean.provinceName="";
                fromAddParentBean.cityName="";
                fromAddParentBean.areaName="";
                fromAddParentBean.address="";
                fromAddParentBean.latitude="";
                fromAddParentBean.longitude="";
                if(fromAddAdapter!=null){
                    fromAddAdapter.notifyDataSetChanged();
                }
                if(fromInfoAdapter!=null){
                    fromInfoAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}
