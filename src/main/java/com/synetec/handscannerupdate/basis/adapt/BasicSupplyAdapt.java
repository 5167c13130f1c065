/*
 * Binds CustomerOrSupplierModel rows in a list whose rows swipe open to reveal action buttons.
 * BaseSwipeAdapter inflates a row in generateView and fills it in fillValues, which sets the
 * names, follow and disabled states, the tvDian/tvMeng badges, trade counts and balance, and then
 * wires the revealed buttons. Row actions go to the hosting SupplyActivity when the adapter was
 * built with one. Follow requests go through one CustomModle shared by all rows, and a success
 * flips the model and redraws the list. Taps on the row surface go to the
 * OnClickSwipeLayoutListener and then close every open row through closeSwipeAllItems.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.SupplyActivity;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.basis.mvp.CustomCallback;
import com.synetec.handscannerupdate.basis.mvp.CustomModle;
import com.synetec.handscannerupdate.interface_modle.OnClickSwipeLayoutListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BasicSupplyAdapt extends BaseSwipeAdapter {
    Context mContext;
    List<CustomerOrSupplierModel> mList;
    /**
     * Set only when the context is a SupplyActivity; every activity action in fillValues checks it
     * for null and otherwise does nothing beyond tracking the click.
     */
    SupplyActivity mBasicCustomActivity;
    /**
     * One instance, created in the constructor, serves the follow and unfollow requests of all
     * rows.
     */
    CustomModle customModle;
    /**
     * May be null; surface taps check it before calling.
     */
    private final OnClickSwipeLayoutListener swipeLayoutListener;


    public BasicSupplyAdapt(Context context, List<CustomerOrSupplierModel> mlist, OnClickSwipeLayoutListener clickSwipeLayoutListener) {
        this.mContext = context;
        this.mList = mlist;
        if (context instanceof SupplyActivity) {
            mBasicCustomActivity = (SupplyActivity) context;
        }
        this.swipeLayoutListener = clickSwipeLayoutListener;
        customModle = new CustomModle();
    }

    @Override
    public int getCount() {
        // The list is held by reference, so rows map one to one onto the caller's list, and
        // changes to it show up after notifyDataSetChanged.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the item, when the list
        // changes.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // The same id for every position; the swipe library uses it to find the SwipeLayout in
        // each row, and fillValues looks the layout up by that id too.
        return R.id.swipe_refresh_layout;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        // Only inflates the row; data and listeners are set in fillValues, which the library calls
        // for fresh and recycled rows alike.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_u_supplier_item, null);
        SwipeLayout swipe = view.findViewById(getSwipeLayoutResourceId(position));
        return view;
    }


    @Override
    public void fillValues(int position, final View convertView) {
        SwipeLayout swipeLayout = convertView.findViewById(R.id.swipe_refresh_layout);
        TextView tvBlock = convertView.findViewById(R.id.tv_block);
        TextView tvDaixiadan = convertView.findViewById(R.id.tv_daixiadan);
        TextView tv_tel = convertView.findViewById(R.id.tv_tel);
        TextView tvEmail = convertView.findViewById(R.id.tv_email);
        TextView tv_followTag = convertView.findViewById(R.id.tv_followTag);
        TextView tvFollow = convertView.findViewById(R.id.tv_follow);
        TextView tvCompanyName = convertView.findViewById(R.id.tv_company_name);
        TextView tvName = convertView.findViewById(com.mj_library.R.id.tv_name);
        TextView tvLevel = convertView.findViewById(R.id.tv_level);
        TextView tvMeng = convertView.findViewById(R.id.tv_meng);
        TextView tvDian = convertView.findViewById(R.id.tv_dian);
        TextView tvReceive = convertView.findViewById(R.id.tv_receive);
        TextView tv_purchaser = convertView.findViewById(R.id.tv_purchaser);
        TextView tv_visit_time = convertView.findViewById(R.id.tv_visit_time);
        TextView tv_jiaoyi = convertView.findViewById(R.id.tv_jiaoyi);
        TextView tv_tuihuo = convertView.findViewById(R.id.tv_tuihuo);
        TextView tv_yingfu_zhangkuan = convertView.findViewById(R.id.tv_yingfu_zhangkuan);




        // The fixed row setup is redone on every bind because fillValues also receives recycled
        // views.
        tvReceive.setVisibility(View.GONE);
        tvDaixiadan.setText("云店铺");
        tvDaixiadan.setBackgroundColor(mContext.getResources().getColor(R.color.blue_color));
        // Each bind starts closed, so a recycled row does not show the previous item's open swipe.
        swipeLayout.close();
        final CustomerOrSupplierModel customerOrSupplierModel = mList.get(position);
        tvCompanyName.setText(customerOrSupplierModel.name);
        tvName.setText(customerOrSupplierModel.linkname);
        tvLevel.setText(customerOrSupplierModel.custypename);
        tvBlock.setVisibility(View.VISIBLE);
        // An isfollow of "1" counts as followed; any other value gets the not-followed text, tag
        // and colors.
        tvFollow.setText(StringUtil.isSame(customerOrSupplierModel.isfollow, "1") ? "取消\n关注" : "关注");
        if (StringUtil.isSame(customerOrSupplierModel.isfollow, "1")) {
            tv_followTag.setText("已关注");
            tv_followTag.setBackgroundResource(R.drawable.shape_bg_e5f1ff_radius_top_2);
            tv_followTag.setTextColor(mContext.getResources().getColor(com.mj_library.R.color.blue_0074FD));
        } else {
            tv_followTag.setText("未关注");
            tv_followTag.setBackgroundResource(R.drawable.shape_bg_fff5ed_radius_top_2);
            tv_followTag.setTextColor(mContext.getResources().getColor(com.mj_library.R.color.orange_fe9b4f));
        }
        // An isdelete of "1" turns the name red. tvBlock's label is chosen to match the action its
        // click handler takes below.
        if (StringUtil.isSame(customerOrSupplierModel.isdelete, "1")) {
            tvCompanyName.setTextColor(AppContext.getContext().getResources().getColor(R.color.color_shenRed));
            tvBlock.setText("启用");
        } else {
            tvCompanyName.setTextColor(AppContext.getContext().getResources().getColor(com.mj_library.R.color.black));
            tvBlock.setText("停用");
        }
        // Cases 0 and 4 hide both badges, 1 and 3 show only tvDian, and 2 shows only tvMeng. Any
        // other value leaves both as the recycled view last had them.
        switch (customerOrSupplierModel.leaguereation) {
            case 0:
                tvDian.setVisibility(View.GONE);
                tvMeng.setVisibility(View.GONE);
                break;
            case 1:
                tvMeng.setVisibility(View.GONE);
                tvDian.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvMeng.setVisibility(View.VISIBLE);
                tvDian.setVisibility(View.GONE);
                break;
            case 3:
                tvDian.setVisibility(View.VISIBLE);
                tvMeng.setVisibility(View.GONE);
                break;
            case 4:
                tvDian.setVisibility(View.GONE);
                tvMeng.setVisibility(View.GONE);
                break;
            default:
        }
        MyTextUtils.setText(tv_jiaoyi,"交易" + customerOrSupplierModel.salenums + "笔");
        MyTextUtils.setText(tv_tuihuo,"退货" + customerOrSupplierModel.returnnums + "笔");

        // The string resource is used as a format string filled with the balance from
        // StringUtil.exactValue. Html.fromHtml then applies any markup the resource contains.
        tv_yingfu_zhangkuan.setText(Html.fromHtml(String.format(AppContext.getContext().getResources().getString(R.string.activity_supply_item_details_accounts),
                StringUtil.exactValue(customerOrSupplierModel.balanceamt))));




        // Passes the row's xpartsid to the activity's getSld; without a SupplyActivity host only
        // the click is tracked.
        tvDaixiadan.setOnClickListener(v -> {
            if (mBasicCustomActivity != null) {
                mBasicCustomActivity.getSld(customerOrSupplierModel.xpartsid);

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvReceive.setOnClickListener(v -> {
            ToastUtil.showToast(AppContext.getContext(), "图示");
            swipeLayout.close();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tv_tel.setOnClickListener(v -> {
            // A fresh counter is made on every click. Only the first onHasPermission call for that
            // click dials, so even if the listener fires more than once, a single call starts.
            final int[] i = {0};
            PermissionManger.checkPermission((Activity) mContext, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                @Override
                public void onHasPermission(String permissionType) {
                    i[0]++;
                    if (i[0] == 1) {
                        // An empty number shows a toast instead of starting the call intent.
                        if (!customerOrSupplierModel.mobileno.equals("")) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customerOrSupplierModel.mobileno));
                            mContext.startActivity(intent);
                        } else {
                            ToastUtil.showToast("手机号为空");
                        }
                    }
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvEmail.setOnClickListener(v -> {
            if (!customerOrSupplierModel.mobileno.equals("")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + customerOrSupplierModel.mobileno));
                intent.putExtra("sms_body", "");
                // An Activity context can start the SMS screen directly; any other context needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (!(mContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
            } else {
                ToastUtil.showToast("手机号为空");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvBlock.setOnClickListener(v -> {
            // Mirrors the label set above: an entry with isdelete "1" is re-run by id and any
            // other entry is deleted by id. The id becomes a string by concatenation, and the row
            // closes either way.
            if (StringUtil.isSame(customerOrSupplierModel.isdelete, "1")) {
                if (mBasicCustomActivity != null) {
                    mBasicCustomActivity.getCustomerActionCustomerRunByCustomerId(customerOrSupplierModel.id + "");
                }

            } else {
                if (mBasicCustomActivity != null) {
                    mBasicCustomActivity.getCustomerActionCustomerDeleteByCustomerId(customerOrSupplierModel.id + "");

                }
            }
            swipeLayout.close();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the opposite of the current state: "0" when isfollow is "1", and "1"
                // otherwise.
                customModle.getCustomerActionFollowCustomer(mContext, customerOrSupplierModel.id + "", StringUtil.isSame(customerOrSupplierModel.isfollow, "1") ? "0" : "1", new CustomCallback.IGetFollowCustomerCallback() {
                    @Override
                    public void followCustomerSucess() {
                        // The local flag changes only after the request reports success.
                        // notifyDataSetChanged then rebinds the rows, so the tag, colors and
                        // button text follow the new value.
                        if (StringUtil.isSame(customerOrSupplierModel.isfollow, "0")) {
                            customerOrSupplierModel.isfollow = "1";
                        } else {
                            customerOrSupplierModel.isfollow = "0";
                        }
                        notifyDataSetChanged();
                        swipeLayout.close();
                    }

                    @Override
                    public void followCustomerFailue() {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        swipeLayout.getSurfaceView().setOnClickListener(v -> {
            // When this row is open, the listener runs 120 ms later, after closeSwipeAllItems
            // below has begun closing the rows; a closed row reports at once. The second argument
            // is always 0 here.
            if (isOpen(position)) {//如果拉开的
                swipeLayout.postDelayed(() -> {
                    if (swipeLayoutListener != null) {
                        swipeLayoutListener.onItemClick(position, 0);
                    }
                }, 120L);
            } else {//如果关闭的
                if (swipeLayoutListener != null) {
                    swipeLayoutListener.onItemClick(position, 0);
                }
            }
            closeSwipeAllItems(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * 当非空时侧滑操作的时候是否关闭
     */
    public void closeSwipeAllItems(boolean close) {
        // Does nothing when close is false, when the library's item manager is unset, or when no
        // row is open.
        if (close && mItemManger != null && mItemManger.getOpenItems().size() > 0) {
            mItemManger.closeAllItems();
        }
    }
}
